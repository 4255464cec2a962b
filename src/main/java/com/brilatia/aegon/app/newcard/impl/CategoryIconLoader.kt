/*
 * Turns one entry of a card's data into a list of icon URL and drawable pairs. The caller must set
 * data before calling assembleShowIcons. Each missing or malformed step logs a message and returns
 * an empty list instead of throwing. The URLs come from the chosen item's "appCategoryInfo" config
 * list and are turned into drawables by the suspend call getUrlsDrawableUseGlide.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.CategoryInfoProtos
import app.card.grid.TranslateData

class CategoryIconLoader() {

  lateinit var data: AppCardData

  suspend fun assembleShowIcons(context: Context, index: Int): List<TranslateData> {
    if (!this::data.isInitialized) {
      ExplorationTranslateCategoryCard.log.info("assembleShowIcons 时数据为空")
      return ArrayList()
    }
    if (data.multipleItem.isNullOrEmpty()) {
      ExplorationTranslateCategoryCard.log.info("assembleShowIcons multipleItem 为空")
      return ArrayList()
    }
    // Out-of-range indexes give an empty list. For example, index 2 with two items fails here.
    if (index < 0 || index >= data.multipleItem!!.size) {
      ExplorationTranslateCategoryCard.log.info("assembleShowIcons size error. index: $index, multipleItem size:${data.multipleItem!!.size}")
      return ArrayList()
    }
    val item = data.multipleItem!![index]
    val configs = item.cardData?.config
    if (configs == null) {
      ExplorationTranslateCategoryCard.log.info("assembleShowIcons configs 为空")
      return ArrayList()
    }

    val appCategoryInfo = configs["appCategoryInfo"]
    // Only the first element's type is checked. The cast in the map below assumes every element is
    // a CategoryInfo.
    if (appCategoryInfo == null || appCategoryInfo !is List<*> || appCategoryInfo.isEmpty() || appCategoryInfo.first() !is CategoryInfoProtos.CategoryInfo) {
      ExplorationTranslateCategoryCard.log.info("assembleShowIcons appCategoryInfo 为空")
      return ArrayList()
    }

    val iconUrls = appCategoryInfo.map {
      val category = it as CategoryInfoProtos.CategoryInfo
      // A category with no icon URL becomes an empty string instead of being dropped, so the URL
      // list keeps one entry per category.
      return@map category.icon?.original?.url ?: ""
    }
    val result = ArrayList<TranslateData>()
    val pairList = getUrlsDrawableUseGlide(context, ArrayList(iconUrls))
    for ((url, drawable) in pairList) {
      result.add(TranslateData(url, drawable))
    }
    return result
  }

  /**
   * Reads the card-level config, not an item's config. A missing key or a non-String value gives
   * "". Unlike assembleShowIcons, this does not check isInitialized, so data must be set first.
   */
  fun getConfigString(key: String): String {
    val url = data.config?.get(key) as? String
    return url ?: ""
  }
}
