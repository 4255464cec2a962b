/*
 * Checks that an open config of type "superCMS" passed to AppNavigator.openCmsItem starts
 * CmsTabActivity with one tab for each page config, titled from each config's title. Each test
 * opens a host activity, lets the navigator start the tabbed page, and builds CmsTabActivity from
 * the captured intent. In the first test, each page's url points at the LoopbackApi, which serves
 * one page per name. The first page must render both of its rows. A config with no pages must give
 * an activity with no tabs.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.community.LoopbackApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CmsTabActivityTest {
    // Each tab's page: a title row over a list of one app named after the page.
    private val api = LoopbackApi(listOf("racing", "puzzle").associate { page ->
        "cms/$page" to { _: ByteArray ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        cmsList = arrayOf(
                            CmsResponseProtos.CmsList().apply {
                                style = "title_more"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    titleMore = CmsResponseProtos.TitleMoreInfo().apply { title = "Best $page" }
                                })
                            },
                            CmsResponseProtos.CmsList().apply {
                                style = "app_list"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    appInfo = AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.$page"; title = "App $page" }
                                })
                            },
                        )
                    }
                }
            }
        }
    })

    @After
    fun stopServer() = api.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aTabbedPageShowsOneTabAPageAndTheFirstPagesContent() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCmsItem(host, CmsResponseProtos.CmsItemList().apply {
            openConfig = OpenConfigProtos.OpenConfig().apply {
                type = "superCMS"
                title = "Games"
                // Each page is a plain "CMS" config; its title is the page name with a capital
                // first letter, so "racing" becomes "Racing", which is the tab text asserted
                // below.
                pageConfigs = listOf("racing", "puzzle").map { page ->
                    OpenConfigProtos.OpenConfig().apply {
                        type = "CMS"
                        title = page.replaceFirstChar { it.uppercase() }
                        // The url points at the loopback server, so loading this page reaches the
                        // handler keyed "cms/racing" or "cms/puzzle".
                        url = "${api.url}/cms/$page"
                    }
                }.toTypedArray()
            }
        })
        val activity = Robolectric.buildActivity(CmsTabActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        assertEquals(2, activity.tabLayout.tabCount)
        assertEquals(listOf("Racing", "Puzzle"), (0 until 2).map { activity.tabLayout.getTabAt(it)!!.text.toString() })
        // Polls for up to 10 seconds. Each round runs the tasks queued on the main looper, so
        // results posted back from the network reach the views, then sleeps 10 ms. On timeout the
        // loop just ends and the assertion below reports what was shown.
        val end = System.currentTimeMillis() + 10_000
        while (!texts(activity.viewPager).contains("App racing") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val shown = texts(activity.viewPager)
        // Only the first page is checked: "Best racing" comes from its title row and "App racing"
        // from its app row.
        assertTrue(shown.toString(), shown.containsAll(listOf("Best racing", "App racing")))
    }

    @Test
    fun aTabbedPageWithoutPagesOpensWithNoTab() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCmsItem(host, CmsResponseProtos.CmsItemList().apply {
            // No pageConfigs are set here, so the activity has no pages to make tabs from.
            openConfig = OpenConfigProtos.OpenConfig().apply { type = "superCMS"; title = "Games" }
        })
        val activity = Robolectric.buildActivity(CmsTabActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        assertEquals(0, activity.tabLayout.tabCount)
    }
}
