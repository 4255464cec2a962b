/*
 * Covers VlCardConverter.buildVlCards, which turns server Card trees into CmsItemEntity rows for
 * the vl layout. Each input card carries its data in a child card under the "list" key, whose
 * string params hold the style, module config, item JSON, open config, title and vlType. Cards
 * that are not vl style, have no items, hold unreadable item JSON or lack a config yield no row.
 * The converted items are packed into a JSON string on the row's vlDataInfo, and a boolean
 * argument controls whether preloaded native ads are attached to the row's card data.
 */
package app.comment.ui

import app.ads2.NativeAdUtils
import app.cms.CmsItemEntity
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.card.nano.Card
import com.tencent.trpcprotocol.projecta.common.card.nano.CardList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VlCardConverterTest {

    /**
     * The outer card carries no params of its own; everything the converter reads sits on the
     * single child in childrenList["list"].
     */
    private fun card(style: String, itemList: String): Card {
        val child = Card().apply {
            params = hashMapOf(
                "style" to style,
                "config" to "{\"moduleName\":\"home_vl\"}",
                "itemList" to itemList,
                "openConfig" to "{\"url\":\"cms/vl_more\",\"type\":\"CMS\"}",
                "title" to "Hot games",
                "vlType" to "hot"
            )
        }
        return Card().apply { childrenList = hashMapOf("list" to CardList().apply { cards = arrayOf(child) }) }
    }

    @Test
    fun onlyVlCardsWithItemsBecomeOneVlRowCarryingTheirAppsInOrder() {
        val items = "[{\"appInfo\":{\"packageName\":\"com.a\"},\"recommendId\":\"r1\"}," +
            "{\"appInfo\":{\"packageName\":\"com.b\"},\"recommendId\":\"r2\",\"adSourceType\":1}]"

        // Four cards go in: a vl card with two items, a banner card, a vl card with an empty
        // array, and a vl card whose itemList is not JSON.
        val rows = VlCardConverter.buildVlCards(
            arrayOf(card("vl", items), card("banner", items), card("vl", "[]"), card("vl", "not json")),
            false,
            6007L
        )

        // The banner card, the empty list and the unreadable list are skipped.
        assertEquals(1, rows.size)
        val row = rows[0] as CmsItemEntity
        // The expected itemType is a fixed constant that the converter sets on every vl row.
        assertEquals(83, row.itemType)
        val item = row.cmsList.itemList[0]
        assertEquals("cms/vl_more", item.openConfig.url)
        // vlDataInfo.data is a JSON string holding the vlType as "type", the title, the apps under
        // "data" and their recommend ids under "recommendIdList", all in item order.
        val data = JSONObject(item.vlDataInfo.data)
        assertEquals("hot", data.getString("type"))
        assertEquals("Hot games", data.getString("title"))
        assertEquals("com.a", data.getJSONArray("data").getJSONObject(0).getString("packageName"))
        assertEquals("com.b", data.getJSONArray("data").getJSONObject(1).getString("packageName"))
        assertEquals("r2", data.getJSONArray("recommendIdList").getString(1))
        // Each item's ad source is handed on in the row's config, in item order.
        assertEquals(1, data.getJSONObject("config").getJSONArray("adSourceType").getInt(1))
    }

    @Test
    fun aVlCardWithoutAConfigIsSkippedAndTheOthersStillConvert() {
        val items = "[{\"appInfo\":{\"packageName\":\"com.a\"},\"recommendId\":\"r1\"}]"
        // Removes only the config param from the first card's child, leaving a second, complete
        // card to show that one bad card does not stop the rest.
        val noConfig = card("vl", items).also { it.childrenList["list"]!!.cards[0].params.remove("config") }

        val rows = VlCardConverter.buildVlCards(arrayOf(noConfig, card("vl", items)), false, 6007L)

        assertEquals(1, rows.size)
    }

    @Test
    fun onlyCardsBuiltWithNativeAdsCarryTheModulesPreloadedAd() {
        // An ad item whose native ad was preloaded for the card's module.
        val items = "[{\"appInfo\":{\"packageName\":\"com.a\"},\"recommendId\":\"r1\",\"adSourceType\":4}]"
        // Registers NativeAdUtils under this module key and package name through z0_2.g, the entry
        // the converter is expected to pick up for the ad item.
        z0_2.g("home_vl")["Mintegral_com.a"] = NativeAdUtils
        try {
            // The recommend fetch builds with native ads, the relate fetch without.
            val recommend = VlCardConverter.buildVlCards(arrayOf(card("vl", items)), true, 6007L)[0] as CmsItemEntity
            val relate = VlCardConverter.buildVlCards(arrayOf(card("vl", items)), false, 10001L)[0] as CmsItemEntity

            // The build with the native-ad flag set returns the registered object for item 0; the
            // build without the flag returns null for the same item.
            assertSame(NativeAdUtils, recommend.cardData.getAppNativeAd(0))
            assertNull(relate.cardData.getAppNativeAd(0))
        } finally {
            // The entry is removed in finally because it lives in shared static state and would
            // otherwise leak into other tests.
            z0_2.g("home_vl").remove("Mintegral_com.a")
        }
    }
}
