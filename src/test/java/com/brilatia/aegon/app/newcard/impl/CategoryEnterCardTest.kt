/*
 * Drives the home category card from end to end: builds a "homepage_category_list" card from two
 * category entries, taps the first one, starts the activity the tap asked for and waits for the
 * CMS page it hosts to fill from the loopback "acommunity_app_category" handler. The handler
 * returns the same list card of two apps whatever the query, so the test checks the request
 * itself: exactly one call, to that command, carrying category_id=12. seen formats each recorded
 * call as "/command?query" for these checks.
 */
package com.brilatia.aegon.app.newcard.impl

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.pages.CMSFragment
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CategoryInfo
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryEnterCardTest {
    // A category's page: a list card of its two apps.
    private val api = LoopbackApi(mapOf("acommunity_app_category" to { _ ->
        CommonCardData().apply {
            data = arrayOf(CommonCardItem().apply {
                type = "vertical"
                title = "Racing games"
                dataType = 1
                data = listOf("com.example.kart" to "Kart", "com.example.rally" to "Rally").map { (pkg, name) ->
                    CardData().apply { appInfo = AppDetailInfo().apply { packageName = pkg; title = name } }
                }.toTypedArray()
            })
        }
    }))
    /**
     * A getter that is recomputed on each read, so it reflects the calls made up to that moment;
     * single() on it fails on zero calls as well as on several.
     */
    private val seen get() = api.calls("acommunity_app_category").map { "/${it.command}?${it.query}" }

    /**
     * Each test instance builds its own LoopbackApi in a field initializer, and this closes it
     * after every test.
     */
    @After
    fun stopServer() = api.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The same id goes into categoryInfo and into the category_id query of the open URL, e.g. "12"
     * for Racing.
     */
    private fun category(id: String, name: String) = CardData().apply {
        categoryInfo = CategoryInfo().apply { this.id = id; title = name }
        openConfig = OpenConfig().apply {
            type = "CMS"; title = name
            url = "https://m.host.example/cms/app_category?category_id=$id"
        }
    }

    /** The home page's category card lists its categories; a tap on one opens that category's page with its apps. */
    @Test
    fun aCategoryOfTheHomeCategoryCardOpensItsPageWithItsApps() {
        val feed = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val card = BaseAppCard.CardFactory.create(feed, AppCardData.fromNewCommonCardItem(CommonCardItem().apply {
            type = "homepage_category_list"
            dataType = 1
            data = arrayOf(category("12", "Racing"), category("13", "Puzzle"))
        }))
        feed.setContentView(card)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(card).toString(), texts(card).containsAll(listOf("Racing", "Puzzle")))

        // The test expects child 0 to be the "Racing" entry, because the request must carry its id
        // 12.
        card.findViewById<CategoryEnterView>(com.zendedex.community.R.id.home_page_category_enter_rv).getChildAt(0).performClick()
        // Robolectric records the started intent without launching anything, so the test builds
        // the CommonActivity from that intent itself.
        val intent = shadowOf(feed).nextStartedActivity
        val page = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()
        // single() also asserts that the page holds exactly one CMSFragment.
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
        // The reply arrives off the main thread, so the loop drains the main looper and sleeps 10
        // ms until "Rally" shows or 10 seconds pass; on timeout the asserts below report the
        // failure.
        val end = System.currentTimeMillis() + 10_000
        while (!texts(fragment.contentView).contains("Rally") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(texts(fragment.contentView).toString(), texts(fragment.contentView).containsAll(listOf("Kart", "Rally")))
        // substringBefore('?') drops the query and keeps the whole string when it has no '?'.
        assertEquals("/acommunity_app_category", seen.single().substringBefore('?'))
        assertTrue(seen.single(), seen.single().contains("category_id=12"))
    }
}
