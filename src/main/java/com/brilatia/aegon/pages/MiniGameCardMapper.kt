/*
 * Rx mapping function that turns one page of card data into items for MiniGamesFragment, and
 * updates the fragment's paging and card state along the way. Each card with non-empty data is
 * sorted by its type and data type into a numbered item kind; combinations that match nothing are
 * dropped.
 */
package com.brilatia.aegon.pages

import com.brilatia.aegon.pages.MiniGamesFragment.H5CardItem
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import io.reactivex.functions.Function as ResponseMapper
import app.minigame.MiniGameIdsCache

/**
 * 游戏流接口返回的原始 CommonCardData 转换为 H5CardItem 列表。
 * 同时从流数据中提取 RecentlyPlayed 卡片的数据并缓存。
 */
class MiniGameCardMapper(private val fragment: MiniGamesFragment) : ResponseMapper<Any, Any> {
  override fun apply(o: Any): Any {
    val cardData = o as CommonCardData
    val f = fragment
    f.hasMoreData = cardData.hasNextPage
    // pageIndex moves forward only when the response reports another page.
    if (f.hasMoreData) f.pageIndex++

    val cardList = cardData.data
    val result = ArrayList<H5CardItem>()

    for (commonCard in cardList) {
      val data = commonCard.data
      if (data == null || data.isEmpty()) continue

      val cardType = commonCard.type
      val dataType = commonCard.dataType
      var card: H5CardItem? = null

      when {
        cardType == "vertical" -> {
          // Mapping: vertical 10 gives 4, other vertical gives 3, horizontal 5 gives 1, horizontal
          // 6 gives 2, laya gives 5; for example horizontal with dataType 7 yields no item.
          card = if (dataType == 10) H5CardItem(4) else H5CardItem(3)
        }
        cardType == "horizontal" -> {
          when (dataType) {
            5 -> {
              card = H5CardItem(1)
              f.isRecentlyPlayedAdded = true
              f.recentlyPlayedTitle = commonCard.title
              // 缓存 RecentlyPlayed 卡片的 gameInfo
              val cache = MiniGameIdsCache.getInstance()
              val cards = commonCard.data!!
              if (cards.isNotEmpty()) {
                val gameInfos = cache.recentGameInfos
                // The cache list is cleared and refilled, so it holds only the games of the last
                // RecentlyPlayed card mapped.
                gameInfos.clear()
                for (item in cards) {
                  gameInfos.add(item.gameInfo)
                }
              }
            }
            6 -> {
              card = H5CardItem(2)
              // loadedCount is not reset here, so discover-new-game cards are numbered on from
              // earlier pages; the first becomes 1, the next 2.
              val next = f.loadedCount + 1
              f.loadedCount = next
              card.discoverNewGameCount = next
            }
          }
        }
        cardType == "laya" -> card = H5CardItem(5)
      }

      if (card != null) {
        card.commonCardItem = commonCard
        result.add(card)
      }
    }
    return result
  }
}
