/*
 * Calls DeepLinkHandler.jumpToPage from a plain Robolectric activity, then reads what it started
 * from that activity's shadow queue of started intents. Several tests build the target activity
 * from that intent to check the page it shows. Others check the intent's component, action, data
 * or extras, or the HTTP calls a LoopbackApi server records. Server-backed tests wrap the server
 * in use, so it closes when the test ends.
 */
package com.brilatia.aegon.main.launcher

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.brilatia.aegon.chat.ChatActivity
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.person.activity.SettingsActivity
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.proto.nano.CmsResponseProtos
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a new caller whose queue of
     * started intents starts empty.
     */
    private val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun anAgameLinkOpensTheMainScreenOnTheTabItNames() {
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://me"), false)
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(CommunityMainActivity::class.java.name, started.component!!.className)
        // The tab name travels as the intent's action, and the whole link as the launcher_uri
        // extra.
        assertEquals("me", started.action)
        assertEquals(Uri.parse("agame://me"), started.getParcelableExtra<Uri>("launcher_uri"))

        val main = Robolectric.buildActivity(CommunityMainActivity::class.java, started).setup().get()
        // Advances the main looper's clock by one second, so work the screen posts with a delay at
        // start-up also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The tab index is looked up by its title rather than written out as a number.
        assertEquals(main.findTabIndex("Me"), main.viewPager.currentItem)
    }

    @Test
    fun aWebLinkOpensTheInAppWebPageOnItsUrl() {
        // Robolectric's WebView shadow records the URL a load asked for without fetching it, so
        // nothing needs to serve this address.
        val url = "http://127.0.0.1:9/help/page.html"
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest(url), false)
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, started.component!!.className)

        val page = Robolectric.buildActivity(CommonActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // findWebView returns null if the page has no WebView, so the test fails here in that
        // case.
        assertEquals(url, shadowOf(findWebView(page.window.decorView)).lastLoadedUrl)
    }

    /**
     * A link that waits on an installed app opens its url when the app is installed at the least
     * version it names, and its else url when the installed version is older.
     */
    @Test
    fun aJumpWhenInstalledLinkOpensItsUrlOnlyFromTheVersionItNames() {
        // The shadow package manager reports com.game.old as installed at version code 5.
        shadowOf(caller.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.game.old"
            versionCode = 5
            applicationInfo = ApplicationInfo().apply { packageName = "com.game.old" }
        })
        // Builds a jump-when-installed link with the given min_version and returns the intent it
        // started.
        fun open(minVersion: Int): Intent {
            val link = Uri.parse("agame://jump-when-installed").buildUpon()
                .appendQueryParameter("package_name", "com.game.old")
                .appendQueryParameter("min_version", minVersion.toString())
                .appendQueryParameter("url", "agame://start-settings-activity")
                .appendQueryParameter("else_url", "agame://me")
                .build().toString()
            DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest(link), false)
            return shadowOf(caller).nextStartedActivity
        }

        // 5 ≥ 5, so the link's url opens the settings.
        assertEquals(SettingsActivity::class.java.name, open(5).component!!.className)
        val older = open(6)
        assertEquals(CommunityMainActivity::class.java.name, older.component!!.className)
        assertEquals("me", older.action)
    }

    /** A link reported as a pop-up click opens its page once the click is reported. */
    @Test
    fun anAppDetailLinkOpensTheDetailPageOfItsPackage() {
        val link = "agame://start-app-detail-activity?package_name=com.game.one&pop_type=desktop_pop"
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest(link), false)
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(AppDetailV2Activity::class.java.name, started.component!!.className)
        // The display info travels as a string extra that holds the package name, and pop_type is
        // passed on unchanged.
        assertTrue(started.getStringExtra("simple_display_info")!!.contains("com.game.one"))
        assertEquals("desktop_pop", started.getStringExtra("pop_type"))
    }

    /** A multi-action link opens its actions one after another, the interval apart. */
    @Test
    fun aMultiActionLinkOpensItsActionsInTurn() {
        // Each action is itself a link. It is encoded here, and appendQueryParameter encodes it
        // again.
        val link = Uri.parse("agame://multi_action").buildUpon()
            .appendQueryParameter("action1", Uri.encode("agame://start-settings-activity"))
            .appendQueryParameter("action2", Uri.encode("agame://start-chat-activity"))
            .appendQueryParameter("action_interval", "500")
            .build().toString()
        assertTrue(DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest(link), false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SettingsActivity::class.java.name, shadowOf(caller).nextStartedActivity.component!!.className)
        // After one idle pass only the first action has started. A null from the queue means
        // nothing else was started.
        assertNull(shadowOf(caller).nextStartedActivity)

        // Advancing the clock by the 500 ms interval releases the second action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(ChatActivity::class.java.name, shadowOf(caller).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLaunchLinkStartsTheInstalledAppItNames() {
        // Registers an activity with a MAIN/LAUNCHER filter, so the package manager can resolve a
        // launch intent for com.game.one.
        val launcher = ComponentName("com.game.one", "com.game.one.MainActivity")
        shadowOf(caller.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(caller.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://launch?package_name=com.game.one"), false)

        assertEquals(launcher, shadowOf(caller).nextStartedActivity.component)
    }

    @Test
    fun aLocalBrowserLinkHandsItsUrlToTheBrowser() {
        val page = "https://pages.example/event?id=7"
        val link = Uri.parse("agame://open-local-browser").buildUpon().appendQueryParameter("url", page).build().toString()
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest(link), false)
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse(page), started.data)
        // The intent has no component, so it is left to the system to resolve rather than naming
        // an in-app page.
        assertNull(started.component)
    }

    @Test
    fun aClientChannelLinkSendsItsRequestToTheUrlItNames() {
        // No routes are given. The test only reads the calls the server records.
        LoopbackApi(emptyMap()).use { api ->
            val link = Uri.parse("agame://client-channel").buildUpon()
                .appendQueryParameter("url", "${api.url}/channel/ping?from=link")
                .build().toString()
            DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest(link), false)
            api.waitUntil { api.calls("channel/ping").isNotEmpty() }
            // single() fails if the link produced no call or more than one. The query is kept from
            // the URL in the link.
            val call = api.calls("channel/ping").single()
            assertEquals("GET", call.method)
            assertEquals("from=link", call.query)

            // A link that names POST sends a POST, though it has no body.
            val post = Uri.parse("agame://client-channel").buildUpon()
                .appendQueryParameter("url", "${api.url}/channel/report").appendQueryParameter("method", "POST")
                .build().toString()
            DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest(post), false)
            api.waitUntil { api.calls("channel/report").isNotEmpty() }
            assertEquals("POST", api.calls("channel/report").single().method)
        }
    }

    /** A CMS page link (open-cms-common) opens the page it names, which asks the server for its cards and lists them. */
    @Test
    fun aCmsPageLinkOpensThePageItNamesWithItsCards() {
        // The feed answer holds one vertical card that lists one app, com.example.hot.
        val answer = CommonCardData().apply {
            data = arrayOf(CommonCardItem().apply {
                type = "vertical"
                title = "Hot games"
                dataType = 1
                data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = "com.example.hot"; title = "Hot app" } })
            })
        }
        LoopbackApi(mapOf("get_homepage_custom_new" to { _ -> answer })).use { api ->
            val link = Uri.parse("agame://open-cms-common").buildUpon()
                .appendQueryParameter("open_type", "CMS").appendQueryParameter("title", "Hot")
                .appendQueryParameter("url", "https://m.host.example/cms/custom_page?id=hot")
                .build().toString()
            DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest(link), false)
            val started = shadowOf(caller).nextStartedActivity
            assertEquals(CommonActivity::class.java.name, started.component!!.className)

            val page = Robolectric.buildActivity(CommonActivity::class.java, started).setup().get()
            // single() fails unless the page holds exactly one CMSFragment.
            val fragment = page.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to 10 s until the fragment's adapter has received the cards.
            while (fragment.adapter.data.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }

            assertEquals(listOf("com.example.hot"), fragment.adapter.data.map { it.cardData.data[0].packageName })
            // The id=hot query from the page URL is expected on the feed request the page sends.
            assertTrue(api.calls("get_homepage_custom_new").single().query.contains("id=hot"))
        }
    }

    /** An in-app comment link whose id is larger than an int opens that comment. */
    @Test
    fun aCommentLinkWithAnIdBeyondAnIntOpensThatComment() {
        // 4294967296 is 2^32, which is above the largest Int value of 2^31 − 1, so the id must
        // keep its full Long value.
        val request = DeepLinkHandler.LinkRequest("https://appstore.example/comment/4294967296/com.game.one")
        request.openInApp = true
        DeepLinkHandler.jumpToPage(caller, request, false)
        // generateSequence stops at the first null from the queue. single() then requires exactly
        // one CommentSecondActivity intent among everything started.
        val started = generateSequence { shadowOf(caller).nextStartedActivity }
            .single { it.component?.className == CommentSecondActivity::class.java.name }
        // The extra holds a serialized CmsItemList, parsed here to read the comment id.
        val item = CmsResponseProtos.CmsItemList.parseFrom(started.getByteArrayExtra("params_cms_data"))
        assertEquals(4294967296L, item.commentInfo.id)
    }

    /**
     * Depth-first search that returns the first WebView found, or null if the tree has none.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
