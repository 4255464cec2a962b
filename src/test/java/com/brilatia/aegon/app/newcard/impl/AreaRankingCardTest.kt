/*
 * Builds a feed card from a CMS card item through BaseAppCard.CardFactory in a Robolectric
 * activity and checks that the card's text views show each ranking's title and the names of its
 * apps. shows() makes a two-level item (an outer card holding one inner ranking item of the same
 * type), sets the card as the activity's content, drains the main looper and then gathers every
 * TextView's text with texts(). The one test runs this for the "cms_region" and the "cms_ranking"
 * types.
 */
package com.brilatia.aegon.app.newcard.impl

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.ImageInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AreaRankingCardTest {

    /**
     * Depth-first walk that collects the text of every TextView under the view, in child order;
     * any other leaf view adds nothing, so a card made only of images gives an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun app(name: String) = CardData().apply {
        appInfo = AppDetailInfo().apply {
            // The package name comes from the lower-cased name, e.g. "Racer" gives
            // "com.example.racer", so each app in a ranking gets its own package.
            packageName = "com.example.${name.lowercase()}"; title = name; label = name
            icon = BannerImage().apply { thumbnail = ImageInfo().apply { url = "" } }
        }
    }

    /** A feed card of rankings, as the feed's card row makes it: each ranking shows its title and apps. */
    private fun shows(type: String, ranking: String, vararg apps: String): List<String> {
        val feed = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The outer item holds the card type and the "Rankings" title; the inner item of the same
        // type holds the ranking title and the apps built by app().
        val card = BaseAppCard.CardFactory.create(feed, AppCardData.fromNewCommonCardItem(CommonCardItem().apply {
            this.type = type
            title = "Rankings"
            dataType = 1
            item = arrayOf(CommonCardItem().apply {
                this.type = type
                title = ranking
                dataType = 1
                data = apps.map { app(it) }.toTypedArray()
            })
        }))
        feed.setContentView(card)
        // Runs everything posted to the main looper, so any binding the card posts has happened
        // before its texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        return texts(card)
    }

    /** The region ranking card and the ranking top card of a feed list their rankings with the apps in them. */
    @Test
    fun regionAndRankingCardsListTheirRankingsWithTheirApps() {
        val region = shows("cms_region", "Top in Japan", "Racer", "Puzzler")
        // containsAll ignores order and extra texts such as the outer "Rankings" title, so only
        // the presence of each text is checked; the whole list is the failure message.
        assertTrue(region.toString(), region.containsAll(listOf("Top in Japan", "Racer", "Puzzler")))

        val ranking = shows("cms_ranking", "Top new", "Builder", "Farmer", "Shooter")
        assertTrue(ranking.toString(), ranking.containsAll(listOf("Top new", "Builder", "Farmer", "Shooter")))
    }
}
