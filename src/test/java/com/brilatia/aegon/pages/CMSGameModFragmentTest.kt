/*
 * Checks that an open config of type "CMSGameMod" opens the game-mods subclass of the CMS page,
 * with the config's title over the feed's mods card, and that tapping that title finishes the
 * activity. The api lives only inside a `use` block, so it is closed even when an assertion
 * throws. The page is opened through the navigator and its activity is built from the recorded
 * intent. Only then are the title, the list's texts and the back tap checked.
 */
package com.brilatia.aegon.pages

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CMSGameModFragmentTest {
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The game mods page, opened by its page type, shows its title over the mods card of the feed
     * answer; a tap on the title goes back.
     */
    @Test
    fun theGameModsPageShowsItsTitleAndModsAndItsTitleGoesBack() {
        // One card holding one app. The card title "Top mods" is the text the test waits for in
        // the list.
        val answer = CommonCardData().apply {
            data = arrayOf(CommonCardItem().apply {
                type = "hot_apps_not_in_google_play"; title = "Top mods"; dataType = 1
                data = arrayOf(CardData().apply {
                    appInfo = AppDetailInfo().apply {
                        packageName = "com.example.mod"; title = "Mod game"; label = "Mod game"; versionName = "1.2"
                        asset = AssetInfo().apply { size = 2048000 }
                    }
                })
            })
        }
        // The handler ignores the query and returns the same answer to every custom-page request.
        LoopbackApi(mapOf("get_homepage_custom_new" to { _ -> answer })).use { api ->
            val app = RuntimeEnvironment.getApplication()
            AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply {
                // The type picks the fragment class checked below, and the title is expected in
                // title_text.
                type = "CMSGameMod"; title = "Hot mods"; url = "https://m.host.example/cms/custom_page"
                // The feed card that opens the page names where it was opened from.
                extras = mapOf("source_scene" to "2001", "source_position" to "3")
            })
            val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
            // filterIsInstance found it as a CMSFragment; this checks that it is the game-mods
            // subclass and names the actual class on failure.
            assertTrue(fragment.javaClass.name, fragment is CMSGameModFragment)
            val page = fragment.requireView()
            assertEquals("Hot mods", page.findViewById<TextView>(R.id.title_text).text.toString())

            val list = fragment.multiTypeRecyclerView.recyclerView!!
            api.waitUntil { texts(list).contains("Top mods") }
            // The check is repeated after the wait so a timeout fails with the list's texts in the
            // message.
            assertTrue(texts(list).toString(), texts(list).contains("Top mods"))

            // The title area acts as back: clicking it must leave the activity finishing.
            page.findViewById<View>(R.id.title_area).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
