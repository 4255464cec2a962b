/*
 * Checks that AppCardData.fromNewCommonCardItem keeps the item's title and apps in order, that its
 * per-position getters read recommendWord, recommendId and adSourceType from the app at the same
 * index, and that positions outside the list give "" or 0 instead of throwing.
 */
package com.brilatia.aegon.app.newcard.model

import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppCardDataTest {

    /**
     * Each app gets different values in every field, so a lookup at the wrong index would show.
     */
    private fun card(pkg: String, word: String, id: String, adType: Int) = CardData().apply {
        appInfo = AppDetailInfo().apply { packageName = pkg }
        recommendWord = word
        recommendId = id
        adSourceType = adType
    }

    /** A CMS card item becomes card data whose per-app values stay aligned with its items. */
    @Test
    fun cardItemBecomesAlignedCardData() {
        val item = CommonCardItem().apply {
            type = "app_list"
            title = "Hot"
            data = arrayOf(card("a.app", "new", "r1", 0), card("b.app", "hot", "r2", 3))
        }

        // An empty LinkedHashMap is passed as the second argument.
        val cardData = AppCardData.fromNewCommonCardItem(item, LinkedHashMap())

        assertEquals("Hot", cardData.title)
        assertEquals(listOf("a.app", "b.app"), cardData.data.map { it.packageName })
        // Index 1 is "b.app", made with the word "hot" and ad type 3.
        assertEquals("hot", cardData.getAppRecommendWord(1))
        assertEquals("r1", cardData.getAppRecommendId(0))
        assertEquals(3, cardData.getAppAdType(1))
        // Positions outside the items give the empty values.
        assertEquals("", cardData.getAppRecommendId(2))
        assertEquals(0, cardData.getAppAdType(-1))
    }
}
