/*
 * Supplies recommendation ad cards. Cards already in cachedAds are returned once and the cache is
 * emptied; otherwise the ad stored for the "recommend_ad" module under key "null_null" is wrapped
 * in a single card, or an empty list is returned when there is none.
 */
package app.filetools

import app.ads2.NativeAdUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.google.android.gms.measurement.internal.z0_2
import logging.Logger2

object CleanAdUtil {

    private val logger = Logger2("CleanAdUtil")
    /**
     * loadRecommendAds copies and then clears this list, so each cached card is handed out by one
     * call only.
     */
    val cachedAds = ArrayList<AppCardData>()

    // 该 key/moduleName 专用于清理后广告
    private const val CLEAN_AFTER_AD_MODULE_NAME = "recommend_ad"

    // 加载广告
    fun loadRecommendAds(): List<AppCardData> {

        // 命中缓存，直接返回
        if (cachedAds.isNotEmpty()) {

            logger.d("hit cachedCards, size:[${cachedAds.size}]")

            // The copy is taken before clear, so the caller's list keeps its cards.
            val cardsSnapshot = cachedAds.toList()

            cachedAds.clear()

            return cardsSnapshot
        }

        // 缓存未命中
        z0_2.f(CLEAN_AFTER_AD_MODULE_NAME)
        val ad = z0_2.g(CLEAN_AFTER_AD_MODULE_NAME)["null_null"] as NativeAdUtils?

        // 返回广告结果
        return ad?.let { nativeAd ->

            listOf(
                AppCardData(
                    "single_video_and_pic_round_btn_card",
                    mutableMapOf(
                        "NativeAd" to nativeAd,
                        "moduleName" to CLEAN_AFTER_AD_MODULE_NAME
                    )
                )
            )

        } ?: listOf()
    }
}
