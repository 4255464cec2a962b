/*
 * Robolectric tests that drive the CMS feed page end to end. Each test serves a card answer from a
 * LoopbackApi under "get_homepage_custom_new" and opens a "CMS" OpenConfig through AppNavigator.
 * It then builds CommonActivity from the intent that call recorded and waits on the single
 * CMSFragment's adapter until the answer has arrived. Rows are reached by adapter position, offset
 * by the adapter's header count, and their views are searched recursively for texts, buttons or
 * pictures. The order of calls matters: openOpenConfig must run before buildActivity, because the
 * activity is built from the next started intent.
 */
package app.card.factory

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadButton
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.community.LoopbackApi
import com.liulishuo.okdownload.OkDownloadProvider
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.PreRegisterInfo
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.ImageInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class FeedCardsTest {
    /**
     * JUnit runs this after every test, passed or failed, so the pre-register test's registration
     * does not carry into tests run later in the same process.
     */
    @After
    fun forgetPreRegistrations() {
        // The pre-registrations and the auto-download list live as long as the process.
        PreRegisterAutoDownloadUtil.onPackageRemoved("com.example.coming")
        RegisterAppUtils.instance = null
    }

    /**
     * Collects every PreRegisterDownloadButton in a view tree, depth-first in child order. A match
     * stops the descent, so a button nested inside another is not listed. The pre-register test
     * calls single() on the result, so a row with zero or two buttons fails there.
     */
    private fun buttons(view: View): List<PreRegisterDownloadButton> = when (view) {
        is PreRegisterDownloadButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects the text of each TextView under a view, depth-first in child order. A view that is
     * neither a TextView nor a ViewGroup adds nothing, and an empty TextView adds an empty string.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A feed page whose answer holds the cards that carry no plain app list (the list of hot apps
     * outside the store, the top-up entrance, the points redeem notice, the game boost card) shows
     * each of them.
     */
    @Test
    fun aFeedShowsItsHotAppsTopUpNoticeAndBoostCards() {
        // Four items, each with dataType 1 and one CardData. The test checks that the adapter
        // keeps them in this order, so adding or reordering items here means changing both
        // expected lists below.
        val answer = CommonCardData().apply {
            data = arrayOf(
                CommonCardItem().apply {
                    type = "hot_apps_not_in_google_play_list"; title = "Hot mods"; dataType = 1
                    data = arrayOf(CardData().apply {
                        appInfo = AppDetailInfo().apply {
                            packageName = "com.example.mod"; title = "Mod game"; label = "Mod game"; versionName = "1.2"
                            asset = AssetInfo().apply { size = 2048000 }
                        }
                    })
                },
                CommonCardItem().apply {
                    type = "top_up"; title = "Top up"; dataType = 1
                    data = arrayOf(CardData().apply { topupInfo = TopUpInfo().apply { price = "1.99"; desc = "Gems"; button = "Buy" } })
                },
                CommonCardItem().apply {
                    type = "my_points_point_redeem_notice"; title = "Notice"; dataType = 1
                    data = arrayOf(CardData().apply {
                        style = "notice"
                        // The row is found later by this content text, "Redeem rules", not by the
                        // notice's title.
                        openConfig = OpenConfig().apply { type = "WebPage"; extras = mapOf("icon" to "", "content" to "Redeem rules") }
                    })
                },
                CommonCardItem().apply {
                    type = "game_boost"; title = "Boost"; dataType = 1
                    data = arrayOf(CardData().apply {
                        appInfo = AppDetailInfo().apply { packageName = "com.example.runner"; title = "Runner"; label = "Runner" }
                    })
                },
            )
        }
        // The system starts the download library's provider before the app, as the manifest names it.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // The loopback server answers every call to get_homepage_custom_new with the same answer,
        // whatever the request body. use closes it when the block ends, even after a failed
        // assertion.
        LoopbackApi(mapOf("get_homepage_custom_new" to { _ -> answer })).use { api ->
            val app = RuntimeEnvironment.getApplication()
            // Robolectric records the activity this starts instead of launching it; the next
            // statement builds the activity from that recorded intent.
            AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply {
                type = "CMS"; url = "https://m.host.example/cms/custom_page"
            })
            // setup() takes the activity through create, start and resume, so its fragments are
            // attached before they are read.
            val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // single() fails unless exactly one CMSFragment is attached.
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
            // The answer is loaded asynchronously, so the test blocks until the adapter holds rows
            // instead of reading it at once.
            api.waitUntil { fragment.adapter.data.isNotEmpty() }
            // Each adapter row carries its source item in cardData, so mapping rows to their type
            // compares them with the answer one for one: none dropped, none reordered.
            assertEquals(listOf("hot_apps_not_in_google_play_list", "top_up", "my_points_point_redeem_notice", "game_boost"),
                fragment.adapter.data.map { it.cardData?.type })

            // Each row, scrolled into the page, shows its card.
            val list = fragment.multiTypeRecyclerView.recyclerView!!
            // Each expected text pairs with the row at the same index: the hot app's title, the
            // top-up button, the notice content and the boost app's title. Row i sits at
            // headerLayoutCount + i; with one header, for example, the top-up row is position 2.
            val shown = listOf("Mod game", "Buy", "Redeem rules", "Runner").mapIndexed { index, text ->
                val position = fragment.adapter.headerLayoutCount + index
                // RecyclerView binds only rows near the viewport, so a row must be scrolled to
                // before its view holder exists.
                list.scrollToPosition(position)
                // The scroll is laid out on a later pass, so the holder is awaited rather than
                // read right away.
                api.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
                texts(list.findViewHolderForAdapterPosition(position)!!.itemView).contains(text)
            }
            // Comparing the whole list shows which row failed, instead of stopping at the first
            // missing text.
            assertEquals(listOf(true, true, true, true), shown)
        }
    }

    /**
     * On a phone, an app row's download button lies inside the row with a height and shows its
     * whole word (measured with real fonts) in the theme's colours; a tap on it downloads the app,
     * and the button then offers to install it.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun anAppRowsDownloadButtonShowsInstallWhenItsDownloadIsDone() {
        // 30,000 bytes served as the APK file; its length also becomes the asset's size, so the
        // size the row declares matches what the server sends.
        val apk = ByteArray(30_000) { (it % 251).toByte() }
        // The URL needs the loopback server's address, which exists only once the server is open,
        // so it is assigned inside the use block.
        lateinit var apkUrl: String
        // A function, not a value: the answer is built on each request, after apkUrl has been set.
        // Building it earlier would read the lateinit property before assignment and throw.
        val answer = { CommonCardData().apply {
            data = arrayOf(CommonCardItem().apply {
                type = "common_app_bar"; title = "Apps"; dataType = 1
                data = arrayOf(CardData().apply {
                    appInfo = AppDetailInfo().apply {
                        packageName = "com.example.rowapp"; title = "Row app"; versionCode = 2
                        // A score and comments show the row's score line above the button.
                        commentScore = 4.5; commentTotal = 120
                        asset = AssetInfo().apply { name = packageName; type = "APK"; size = apk.size.toLong(); url = apkUrl }
                    }
                })
            })
        } }
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // The second map serves raw files: "files/row.apk" answers status 200 with the APK bytes.
        LoopbackApi(mapOf("get_homepage_custom_new" to { _ -> answer() }),
            mapOf("files/row.apk" to { _ -> LoopbackApi.Reply(200, apk) })).use { api ->
            apkUrl = "${api.url}/files/row.apk"
            val app = RuntimeEnvironment.getApplication()
            AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply {
                type = "CMS"; url = "https://m.host.example/cms/custom_page"
            })
            val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
            api.waitUntil { fragment.adapter.data.isNotEmpty() }
            val list = fragment.multiTypeRecyclerView.recyclerView!!
            // The single app row is the first row after the headers; with no headers its position
            // is 0.
            val position = fragment.adapter.headerLayoutCount
            list.scrollToPosition(position)
            api.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
            // A local helper like the class's buttons(), but for DownloadButton; single() then
            // requires exactly one in the row.
            fun buttons(view: View): List<DownloadButton> = when (view) {
                is DownloadButton -> listOf(view)
                is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
                else -> emptyList()
            }
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            val button = buttons(row).single()
            // Before any tap, the button offers a download.
            assertEquals("Download", button.getText().toString())
            // getLocationInWindow fills [x, y]. The check below needs the button's whole rectangle
            // inside the row's. For example, a row at (0, 100) of 1080x300 holds a button at (800,
            // 250) of 200x80, since 800 + 200 <= 1080 and 250 + 80 <= 400.
            val inRow = IntArray(2).also(row::getLocationInWindow)
            val at = IntArray(2).also(button::getLocationInWindow)
            // The message prints both rectangles, so a failure shows how far the button spills out
            // of the row.
            assertTrue("button at ${at.toList()} ${button.width}x${button.height}, row at ${inRow.toList()} ${row.width}x${row.height}",
                button.width > 0 && button.height > 0 && at[0] >= inRow[0] && at[1] >= inRow[1] &&
                    at[0] + button.width <= inRow[0] + row.width && at[1] + button.height <= inRow[1] + row.height)
            // The label's one line holds the whole word, within the button less its padding.
            val label = button.getTextView()!!
            // Room is the width left for text after the total padding on both sides, drawables
            // included.
            val room = label.width - label.totalPaddingLeft - label.totalPaddingRight
            // Three conditions: the first line ends at the end of the text, nothing is ellipsized,
            // and the measured width fits the room. NATIVE graphics mode is what makes measureText
            // use real font metrics.
            assertTrue("'${label.layout.text.subSequence(0, label.layout.getLineEnd(0))}' in $room px of ${label.width}",
                label.layout.getLineEnd(0) == label.text.length && label.layout.getEllipsisCount(0) == 0 &&
                    label.paint.measureText(label.text.toString()) <= room)
            // The label reads in the theme's hollow-button colour on the theme's hollow outline.
            fun themed(attr: Int) = TypedValue().also { label.context.theme.resolveAttribute(attr, it, true) }.resourceId
            // themed resolves a theme attribute to the resource it points to. Comparing hex
            // strings makes a failure show both colours as ARGB.
            assertEquals(Integer.toHexString(ContextCompat.getColor(app, themed(R.attr.new_round_hollow_btn_text_color))),
                Integer.toHexString(label.currentTextColor))
            // Drawables loaded from the same resource share a ConstantState, so assertSame checks
            // that the background comes from the theme's outline resource without comparing
            // pixels.
            assertSame(ResourcesCompat.getDrawable(app.resources, themed(R.attr.round_hollow_btn_background), label.context.theme)!!.constantState,
                label.background.constantState)

            // The click starts a real download from the loopback server through DownloadManager.
            button.performClick()
            val manager = DownloadManager.getInstance(app)
            // The task is looked up by package name; the !! fails the test if the click queued no
            // task.
            val task = manager.getTaskByPackageName("com.example.rowapp")!!
            // Waits for both the finished task and the label change, because the button updates
            // after the task completes, not at the same moment.
            api.waitUntil { task.isSuccess && button.getText().toString() == "Install" }

            assertEquals("Install", button.getText().toString())
            // Removes the finished task from the manager before the server closes.
            manager.removeTask(task.asset, true)
        }
    }

    /** A tap on the picture of a feed's banner opens the banner app's detail page. */
    @Test
    fun aTapOnAFeedsBannerOpensItsAppsDetailPage() {
        val answer = CommonCardData().apply {
            data = arrayOf(CommonCardItem().apply {
                type = "banner_item"; title = "Banner"; dataType = 1
                data = arrayOf(CardData().apply {
                    appInfo = AppDetailInfo().apply {
                        packageName = "com.example.banner"; title = "Banner game"
                        // The picture need not load: the test taps the ImageView itself, not what
                        // it shows.
                        banner = BannerImage().apply { original = ImageInfo().apply { url = "http://127.0.0.1:9/banner.png" } }
                    }
                })
            })
        }
        LoopbackApi(mapOf("get_homepage_custom_new" to { _ -> answer })).use { api ->
            val app = RuntimeEnvironment.getApplication()
            AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply {
                type = "CMS"; url = "https://m.host.example/cms/custom_page"
            })
            val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
            api.waitUntil { fragment.adapter.data.isNotEmpty() }
            val list = fragment.multiTypeRecyclerView.recyclerView!!
            val position = fragment.adapter.headerLayoutCount
            list.scrollToPosition(position)
            api.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
            // Collects ImageViews depth-first. first() takes the earliest one in child order,
            // which this test treats as the banner picture.
            fun pictures(view: View): List<ImageView> = when (view) {
                is ImageView -> listOf(view)
                is ViewGroup -> (0 until view.childCount).flatMap { pictures(view.getChildAt(it)) }
                else -> emptyList()
            }

            pictures(list.findViewHolderForAdapterPosition(position)!!.itemView).first().performClick()

            // The intent the tap started; it names the detail activity, and its
            // "simple_display_info" extra must mention the banner's package name.
            val detail = shadowOf(app).nextStartedActivity
            assertEquals(AppDetailV2Activity::class.java.name, detail.component!!.className)
            assertTrue(detail.getStringExtra("simple_display_info")!!.contains("com.example.banner"))
        }
    }

    /**
     * The home page's pre-register card on a phone: its button lies inside the row with a height; a
     * tap on it asks the server to pre-register the game; the server accepts, and the button shows
     * it registered and the count goes up by one.
     */
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun thePreRegisterCardsButtonShowsTheGameRegisteredWhenTheServerAccepts() {
        // preRegisterCount 41 is the count before the tap; an accepted registration should show
        // 42.
        val answer = CommonCardData().apply {
            data = arrayOf(CommonCardItem().apply {
                type = "homepage_pre_register"; title = "Coming soon"; dataType = 1
                data = arrayOf(CardData().apply {
                    appInfo = AppDetailInfo().apply {
                        packageName = "com.example.coming"; title = "Coming game"; label = "Coming game"
                        preRegisterInfo = PreRegisterInfo().apply { preRegisterCount = 41 }
                    }
                })
            })
        }
        // The server's answer to the pre-registration: status 1, registered.
        val accepted = ResultResponseProtos.ResponseWrapper().apply {
            commands = ResultResponseProtos.ServerCommands().apply { statusCode = "1" }
        }
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // Two routes: the home feed, and "app/pre_register", which answers every registration with
        // the accepted wrapper. The calls are recorded, so the request body can be checked
        // afterwards.
        LoopbackApi(mapOf("get_homepage_custom_new" to { _ -> answer }, "app/pre_register" to { _ -> accepted })).use { api ->
            val app = RuntimeEnvironment.getApplication()
            AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply {
                type = "CMS"; url = "https://m.host.example/cms/custom_page"
            })
            // The controller is kept, not only the activity, so the screen can be paused, stopped
            // and destroyed at the end.
            val screen = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val fragment = screen.get().supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
            api.waitUntil { fragment.adapter.data.isNotEmpty() }
            val list = fragment.multiTypeRecyclerView.recyclerView!!
            val position = fragment.adapter.headerLayoutCount
            list.scrollToPosition(position)
            // A holder can exist before its pre-register button is in it, so the wait also
            // requires a button. A missing holder makes the let yield null, which is not true, so
            // the wait goes on.
            api.waitUntil { list.findViewHolderForAdapterPosition(position)?.let { buttons(it.itemView).isNotEmpty() } == true }
            val button = buttons(list.findViewHolderForAdapterPosition(position)!!.itemView).single()
            assertEquals("Pre-register now", button.preRegisterRtv.text.toString())
            // The bounds below are checked against the button's direct parent, not against the
            // whole item view.
            val row = button.parent as View
            val rowAt = IntArray(2).also(row::getLocationInWindow)
            // preRegisterRtv is the label that takes the tap, so its rectangle is the one that
            // must lie within the parent's, as for the download button.
            val at = IntArray(2).also(button.preRegisterRtv::getLocationInWindow)
            val rtv = button.preRegisterRtv
            assertTrue("button at ${at.toList()} ${rtv.width}x${rtv.height}, row at ${rowAt.toList()} ${row.width}x${row.height}",
                rtv.width > 0 && rtv.height > 0 && at[0] >= rowAt[0] && at[1] >= rowAt[1] &&
                    at[0] + rtv.width <= rowAt[0] + row.width && at[1] + rtv.height <= rowAt[1] + row.height)
            // 41 comes straight from preRegisterCount in the feed answer.
            assertEquals("41 pre-registered", button.preRegisterCountTv!!.text.toString())

            // The tap goes to the label, not to the button container.
            button.preRegisterRtv.performClick()
            // The label changes only once the server's reply has been handled.
            api.waitUntil { button.preRegisterRtv.text.toString() == "Pre-registered" }

            // Exactly one pre_register call went out, and its body, read as UTF-8, names the
            // registered package.
            assertTrue(api.calls("app/pre_register").single().body.toString(Charsets.UTF_8).contains("com.example.coming"))
            assertEquals("Pre-registered", button.preRegisterRtv.text.toString())
            // 41 + 1 = 42. The accepted wrapper carries no count and the feed still says 41, so
            // the new count is worked out by the app.
            assertEquals("42 pre-registered", button.preRegisterCountTv!!.text.toString())
            // The closed screen's button stops hearing the process's download events.
            screen.pause().stop().destroy()
        }
    }
}
