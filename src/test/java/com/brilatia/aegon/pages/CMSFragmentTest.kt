/*
 * Drives the CMS feed pages in Robolectric against a loopback API whose handlers answer each
 * command with fixed card data, then checks what the pages ask for and what they show. Each test
 * opens a page through AppNavigator, builds the activity from the intent Robolectric recorded, and
 * finds the CMSFragment. It then pumps the main looper in a ten-second polling loop until the
 * expected data or text appears. The `failing` flag is shared between the test thread and the
 * custom-page handler, so one test can make that command answer 500 and later let it succeed.
 * `seen` and `api.calls` expose the recorded requests for assertions on commands and queries, and
 * the After hook closes the api after each test.
 */
package com.brilatia.aegon.pages

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.mainfragment.StoreFragment
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.community.LoopbackApi
import com.zendedex.community.R
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import com.tencent.trpcprotocol.projecta.common.tagdetail.nano.TagDetailInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CMSFragmentTest {
    @Volatile
    private var failing = false

    /**
     * Builds a card of the given type and title that holds exactly one app ("a.app", titled "A").
     * Callers rename that app through data[0].appInfo, which exists because the array always has
     * one element.
     */
    private fun item(type: String, title: String) = CommonCardItem().apply {
        this.type = type
        this.title = title
        dataType = 1
        data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = "a.app"; this.title = "A" } })
    }

    private val api = LoopbackApi(
        // Answers a tag's page with an app list card of two apps.
        mapOf("acommunity_app_list_about_tag" to { _ ->
            CommonCardData().apply {
                data = arrayOf(CommonCardItem().apply {
                    type = "vertical"
                    title = "Racing apps"
                    dataType = 1
                    // The two app titles "One" and "Two" are the texts the tag-page tests wait for
                    // and assert.
                    data = listOf("com.example.one" to "One", "com.example.two" to "Two").map { (pkg, name) ->
                        CardData().apply { appInfo = AppDetailInfo().apply { packageName = pkg; title = name } }
                    }.toTypedArray()
                })
            }
        }),
        // Answers the custom page with three cards of the feed, an app bar row among them.
        mapOf("get_homepage_custom_new" to { _ ->
            if (failing) LoopbackApi.Reply(500) else LoopbackApi.Reply(200, MessageNano.toByteArray(CommonCardData().apply {
                // The first test asserts exactly this type order. The app bar's app is renamed
                // "Bar app" so the test can tell that the row shows its app's title rather than
                // the card title.
                data = arrayOf(item("start_game_task_card", "Start a game"),
                    item("common_app_bar", "App bar").apply { data[0].appInfo.title = "Bar app" },
                    item("single_pic_banner", "Banner"))
            }))
        }, "get_market_custom_new" to { call ->
            // The store feed: page 1 says more follow, page 2 is the last; each page's app is named
            // after its page, and the app of page 1 carries the tag "Racing".
            val page = Regex("page_no=(\\d+)").find(call.query)!!.groupValues[1]
            // `page` is the digits after page_no= in the query, so "page_no=2&x=y" gives "2". A
            // market request without page_no makes the `!!` throw inside the handler.
            LoopbackApi.Reply(200, MessageNano.toByteArray(CommonCardData().apply {
                // Only page 1 reports a next page, so the feed asks for page 2 and then stops; the
                // load-more test expects exactly pages ["1", "2"].
                hasNextPage = page == "1"
                data = arrayOf(item("common_app_bar", "Store").apply {
                    // Title and package carry the page number ("Store app 1",
                    // "com.example.store1"); the detail test looks for the package in the started
                    // intent.
                    data[0].appInfo.title = "Store app $page"
                    data[0].appInfo.packageName = "com.example.store$page"
                    // Only page 1's app has a tag, so "Racing" appears once in the feed for the
                    // tag test to find.
                    if (page == "1") data[0].appInfo.tags = arrayOf(TagDetailInfo().apply {
                        name = "Racing"
                        // The tag test expects the opened page's cmsRootReqUrl to equal this exact
                        // url.
                        tagOpenConfig = OpenConfig().apply { type = "CMS"; url = "https://m.host.example/cms/app_list_about_tag?name=Racing" }
                    })
                })
                // Page 2 also has an app list whose title row leads to its own page.
                if (page == "2") data += item("vertical", "Hot games").apply {
                    // The "more" test expects the page it opens to have this url as its
                    // cmsRootReqUrl.
                    openConfig = OpenConfig().apply { type = "CMS"; url = "https://m.host.example/cms/custom_page?id=hot" }
                }
            }))
        }),
    )
    /**
     * Recomputed on every read. It covers only the custom-page and tag commands, so market calls
     * from the store feed never count here. Each entry looks like
     * "/get_homepage_custom_new?page_no=1&…", which lets tests check `single()` for one request
     * and inspect its query.
     */
    private val seen get() = listOf("get_homepage_custom_new", "acommunity_app_list_about_tag")
        .flatMap { api.calls(it) }.map { "/${it.command}?${it.query}" }

    /**
     * Each test instance builds its own api, so it is closed after every test.
     */
    @After
    fun stopServer() = api.close()

    /**
     * Collects, depth first, the text of every TextView under the view. Visibility is not checked,
     * so hidden views count too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A CMS page opened through the navigator asks the server for its cards and shows them, with
     * no other page (the Me page's set-up) opened before; an app bar row shows its app's title.
     */
    @Test
    fun aCmsPageListsTheCardsOfTheFeedAnswer() {
        val app = RuntimeEnvironment.getApplication()
        // Called with the application as context; the activity it starts is only recorded by
        // Robolectric and is built by hand on the next lines.
        AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply {
            type = "CMS"
            url = "https://m.host.example/cms/custom_page"
        })
        val intent = shadowOf(app).nextStartedActivity
        // setup() runs create, start and resume, so the fragment is attached and its first request
        // is sent.
        val activity = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()
        // `single()` fails the test unless the activity holds exactly one CMSFragment.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()

        // Idling the main looper runs the results the page has posted, and the sleep gives the
        // request time to finish. On timeout the loop simply ends and the assertions below report
        // the failure.
        val end = System.currentTimeMillis() + 10_000
        while (fragment.adapter.data.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The adapter keeps the handler's card order, and cardData.type is read on each item.
        assertEquals(listOf("start_game_task_card", "common_app_bar", "single_pic_banner"), fragment.adapter.data.map { it.cardData?.type })
        val list = fragment.multiTypeRecyclerView.recyclerView!!
        // Data in the adapter does not mean rows are bound yet, so this second wait looks for the
        // rendered texts.
        while (!texts(list).containsAll(listOf("Start a game", "Bar app")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Start a game", "Bar app")))
        // `single()` also proves that no tag request and no second custom-page request was made.
        // The first request must be for page 1.
        assertEquals("/get_homepage_custom_new", seen.single().substringBefore('?'))
        assertEquals(true, seen.single().contains("page_no=1"))
    }

    /** A tag opened through the navigator (as a tag click does) asks for the tag's apps and shows them. */
    @Test
    fun aTagPageShowsTheAppsOfItsTag() {
        val app = RuntimeEnvironment.getApplication()
        // Opening a tag goes through the same CMS activity as a config does; only the tag's name
        // and open config are given.
        AppNavigator.openTagDetail(app, TagDetailInfoProtos.TagDetailInfo().apply {
            name = "Racing"
            tagOpenConfig = OpenConfigProtos.OpenConfig().apply {
                type = "CMS"
                url = "https://m.host.example/cms/app_list_about_tag?name=Racing"
            }
        })
        val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()

        val end = System.currentTimeMillis() + 10_000
        // The whole content view is searched here, not only the recycler view.
        while (!texts(fragment.contentView).contains("Two") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val shown = texts(fragment.contentView)
        assertTrue(shown.toString(), shown.containsAll(listOf("One", "Two")))
        assertEquals("/acommunity_app_list_about_tag", seen.single().substringBefore('?'))
        // The tag's name reaches the server as tagName, while its url carries it as name=Racing.
        assertTrue(seen.single(), seen.single().contains("tagName=Racing"))
    }

    /** A feed page whose request fails shows the load-failed view; its refresh button asks again and lists the cards. */
    @Test
    fun aFailedFeedPageShowsTheErrorAndItsRefreshLoadsItAgain() {
        // Set before the page opens, so its first request gets a 500 answer.
        failing = true
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply {
            type = "CMS"
            url = "https://m.host.example/cms/custom_page"
        })
        val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
        val list = fragment.multiTypeRecyclerView.recyclerView!!
        var end = System.currentTimeMillis() + 10_000
        // The list is hidden once the failure is shown, so the loop waits for it to leave VISIBLE.
        while (list.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val refresh = fragment.contentView.findViewById<View>(R.id.load_failed_refresh_button)
        assertEquals(View.GONE, list.visibility)
        assertTrue(refresh.isShown)

        // Cleared before the click so the repeated request receives the three cards.
        failing = false
        refresh.performClick()
        end = System.currentTimeMillis() + 10_000
        while (!texts(list).contains("Start a game") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(View.VISIBLE, list.visibility)
        assertTrue(texts(list).toString(), texts(list).contains("Start a game"))
    }

    /** Opens the main screen's store tab and gives the feed page it shows. */
    private fun openStoreFeed(): CMSFragment {
        // A plain started activity is needed only as the caller whose started intent is recorded.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.startMainTabActivity(caller, null)
        val main = Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Bottom navigation item 1 is taken to be the store tab; the cast below fails if another
        // fragment is current.
        main.bottomNavigation.getItemView(1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = main.currentFragment as StoreFragment
        // `first()` allows the store tab to hold more than one CMSFragment.
        return store.childFragmentManager.fragments.filterIsInstance<CMSFragment>().first()
    }

    /**
     * Same polling as the tests above; it returns quietly at the deadline, so callers assert
     * afterwards.
     */
    private fun waitFor(view: View, text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (!texts(view).contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The store feed's load-more, reached at the end of its first page, asks for page 2 and adds its cards under page 1's. */
    @Test
    fun theStoreFeedLoadsItsNextPageAtTheEndAndAddsItsCards() {
        val feed = openStoreFeed()
        val list = feed.multiTypeRecyclerView.recyclerView!!
        // "Store app 2" can only appear after the load-more has fetched page 2.
        waitFor(list, "Store app 2")

        // The filter keeps rendered order, so page 1's app must sit above page 2's.
        assertEquals(listOf("Store app 1", "Store app 2"), texts(list).filter { it.startsWith("Store app") })
        // Page numbers are read from the market requests in the order they were made.
        val pages = api.calls("get_market_custom_new").map { Regex("page_no=(\\d+)").find(it.query)!!.groupValues[1] }
        assertEquals(listOf("1", "2"), pages)
    }

    /** A tap on an app's tag on the store feed opens that tag's page, which asks for the tag's apps. */
    @Test
    fun aTapOnATagOfAStoreCardOpensTheTagsPage() {
        val feed = openStoreFeed()
        val list = feed.multiTypeRecyclerView.recyclerView!!
        waitFor(list, "Racing")

        // Depth-first search for the first TextView whose text is exactly "Racing".
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == "Racing" -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // The tag's row: the item view of the card's tag list, which holds the click.
        generateSequence(find(list)) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
        waitFor(fragment.contentView, "Two")

        // The new page keeps the tag's open-config url as its root request url.
        assertEquals("https://m.host.example/cms/app_list_about_tag?name=Racing", fragment.cmsRootReqUrl)
        // `any` is used because the store feed's own requests may be recorded alongside this one.
        assertTrue(seen.toString(), seen.any { it.startsWith("/acommunity_app_list_about_tag?") && it.contains("tagName=Racing") })
    }

    /** A tap on an app card of the store feed opens that app's detail page. */
    @Test
    fun aTapOnAStoreCardOpensItsAppsDetailPage() {
        val feed = openStoreFeed()
        val list = feed.multiTypeRecyclerView.recyclerView!!
        waitFor(list, "Store app 1")

        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == "Store app 1" -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // The title text itself is not clickable, so the walk climbs through parents to the first
        // view with a click listener. It throws if it passes the root without finding one.
        var row = find(list)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()

        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AppDetailV2Activity::class.java.name, detail.component!!.className)
        // The detail intent carries the app in the "simple_display_info" extra, which must mention
        // page 1's package.
        assertTrue(detail.getStringExtra("simple_display_info")!!.contains("com.example.store1"))
    }

    /** A tap on the "more" of a store feed card's title row opens the card's own page. */
    @Test
    fun aTapOnTheMoreOfAStoreCardOpensItsPage() {
        val feed = openStoreFeed()
        val list = feed.multiTypeRecyclerView.recyclerView!!
        waitFor(list, "Store app 2")
        // The "Hot games" card is appended after page 2's app bar, so the list scrolls to the last
        // adapter position to get it bound.
        list.scrollToPosition(feed.adapter.data.size - 1)
        waitFor(list, "Hot games")

        fun more(view: View): View? = when {
            // Only a visible more_root is taken, so hidden "more" views in other rows are skipped.
            view.id == R.id.more_root && view.visibility == View.VISIBLE -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { more(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        more(list)!!.performClick()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()

        assertEquals("https://m.host.example/cms/custom_page?id=hot", page.cmsRootReqUrl)
    }
}
