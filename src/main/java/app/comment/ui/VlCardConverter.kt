/*
 * Turns an array of server Card messages into CMS list entries of type 83 that render a "vl" card.
 * For each card it takes the first child of its "list" entry and parses the JSON strings in that
 * child's params into a config map, a list of app items and an open config. These are packed into
 * a CmsItemEntity whose VLDataInfo holds a serialized VLDataBean. Native ad objects are looked up
 * per item and attached to both the config map and the AppCardData built from the entry. A card
 * that fails any check is skipped, so the result can be shorter than the input.
 */
package app.comment.ui

import app.ads2.NativeAdUtils
import app.cms.CmsItemEntity
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.pages.other.VLDataBean
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.VLDataInfoProtos
import com.google.android.gms.measurement.internal.z0_2
import com.google.gson.reflect.TypeToken
import com.tencent.trpcprotocol.projecta.common.card.nano.Card
import app.util2.GsonUtils

/**
 * Converter for VL card data.
 * Converts Card proto to CmsItemEntity.
 */
object VlCardConverter {

    /**
     * Index of the child card read from each "list" entry; the other children are ignored.
     */
    const val DEFAULT_INDEX = 0

    @JvmStatic
    fun buildVlCards(
        cards: Array<Card>,
        useNativeAds: Boolean,
        timestamp: Long
    ): ArrayList<Any> {
        val results = ArrayList<Any>()
        val gson = JsonUtils.getGson()

        for (cardData in cards) {
            // A card with no "list" child, or with a list holding no cards, is skipped.
            val cardList = cardData.childrenList["list"] ?: continue
            val firstCard = cardList.cards?.takeIf { it.isNotEmpty() }?.get(DEFAULT_INDEX) ?: continue
            val params = firstCard.params

            // A missing param becomes an empty string, so a card without a "style" param fails the
            // "vl" check below.
            val config = params["config"].orEmpty()
            val itemListStr = params["itemList"].orEmpty()
            val openConfigStr = params["openConfig"].orEmpty()
            val style = params["style"].orEmpty()
            val title = params["title"].orEmpty()
            val vlType = params["vlType"].orEmpty()

            if (style != "vl") continue

            // Malformed config JSON yields null and the card is skipped. The map must be mutable
            // because ad fields are written into it later.
            val configMap = try {
                gson.fromJson<MutableMap<String, Any>>(
                    config,
                    object : TypeToken<MutableMap<String, Any>>() {}.type
                )
            } catch (_: Exception) {
                null
            } ?: continue
            // An item list that cannot be parsed counts as empty, which also skips the card.
            val items = try {
                gson.fromJson<List<VLDataInfoProtos.VlAppInfoItem>>(
                    itemListStr,
                    object : TypeToken<List<VLDataInfoProtos.VlAppInfoItem>>() {}.type
                )
            } catch (_: Exception) {
                null
            } ?: emptyList()

            if (items.isEmpty()) continue

            val appInfos = ArrayList<AppDetailInfoProtos.AppDetailInfo>()
            val recommendIds = ArrayList<String>()
            val adSourceTypes = ArrayList<Int>()
            val isAds = ArrayList<Boolean>(items.size)
            // Gets one entry per item, null for non-ad items, so its positions line up with
            // appInfos and isAds.
            val nativeAdsList = ArrayList<NativeAdUtils?>(items.size)

            for (item in items) {
                appInfos.add(item.appInfo)
                recommendIds.add(item.recommendId)
                adSourceTypes.add(item.adSourceType)
                isAds.add(item.ad)

                val moduleName = configMap["moduleName"]?.toString().orEmpty()
                val networkMapForModule = z0_2.g(moduleName)
                // Only items with adSourceType 4 look up a native ad, keyed by network name, an
                // underscore and the package name. For example, network "X" and package "com.a"
                // give the key "X_com.a". An empty network name falls back to the fixed default.
                if (item.adSourceType == 4) {
                    val packageName = item.appInfo?.packageName ?: ""
                    val networkName = item.networkName.takeUnless { it.isNullOrEmpty() } ?: "Mintegral"
                    nativeAdsList.add(networkMapForModule[networkName + "_" + packageName] as NativeAdUtils?)
                } else {
                    nativeAdsList.add(null)
                }
            }
            // Written before serialization so the per-item ad flags end up in the VL JSON.
            configMap["adSourceType"] = adSourceTypes
            configMap["isAd"] = isAds
            // Without native ads (the relate fetch) the card carries an empty list.
            val nativeAds = if (useNativeAds) nativeAdsList else emptyList<NativeAdUtils?>()

            val openConfig = GsonUtils.fromJson(openConfigStr, OpenConfigProtos.OpenConfig::class.java)
            val cmsItem = CmsItemEntity(83).apply {
                spanSize = 12
                this.cmsList = CmsResponseProtos.CmsList().apply {
                    itemList = arrayOf(
                        CmsResponseProtos.CmsItemList().apply {
                            this.openConfig = openConfig
                            vlDataInfo = VLDataInfoProtos.VLDataInfo().apply {
                                // Serialized at this point, so the JSON has no "nativeAds" entry,
                                // which is added to configMap only afterwards.
                                data = gson.toJson(
                                    VLDataBean(
                                        vlType,
                                        title,
                                        configMap,
                                        appInfos,
                                        recommendIds
                                    )
                                )
                            }
                        }
                    )
                    this.style = style
                }
            }

            // Added after toJson, so the ad objects stay in the in-memory map but not in the
            // serialized data.
            configMap["nativeAds"] = nativeAds

            // The card data built from the entry is stored back on it, and its config also gets
            // the ad list, which is empty when useNativeAds is false.
            AppCardData.fromCmsItem(cmsItem).also { cmsItem.cardData = it }
                .config?.put("nativeAds", nativeAds as Any)

            results.add(cmsItem)
        }

        return results
    }
}
