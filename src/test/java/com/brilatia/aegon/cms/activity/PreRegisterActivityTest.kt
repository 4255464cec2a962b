/*
 * Robolectric test of PreRegisterActivity, the list of coming apps. A fake "cms/pre_register"
 * endpoint answers with a title row over a list of one app. The test opens the page through
 * AppNavigator.openCmsItem with an OpenConfig whose URL points at this server. It polls until the
 * app's title is shown, then checks both rows' texts and the exact query the page sent.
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
class PreRegisterActivityTest {
    // The coming apps: a title row over a list of one app.
    private val api = LoopbackApi(mapOf(
        "cms/pre_register" to { _ ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        // Two rows in order: a title_more row, then an app_list row, each holding
                        // a single item.
                        cmsList = arrayOf(
                            CmsResponseProtos.CmsList().apply {
                                style = "title_more"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    titleMore = CmsResponseProtos.TitleMoreInfo().apply { title = "Coming soon" }
                                })
                            },
                            CmsResponseProtos.CmsList().apply {
                                style = "app_list"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    appInfo = AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.quest"; title = "Quest" }
                                })
                            },
                        )
                    }
                }
            }
        },
    ))
    /**
     * The query of the latest "cms/pre_register" call, or null if none was made.
     */
    private val query: String? get() = api.calls("cms/pre_register").lastOrNull()?.query

    @After
    fun stopServer() = api.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPreRegisterPageShowsItsComingAppsInTheHotOrder() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openCmsItem picks the screen from the OpenConfig. Type "preRegisterCms" leads to
        // PreRegisterActivity, which loads the config's URL with region=us.
        AppNavigator.openCmsItem(host, CmsResponseProtos.CmsItemList().apply {
            openConfig = OpenConfigProtos.OpenConfig().apply {
                type = "preRegisterCms"
                title = "Pre-register"
                url = "${api.url}/cms/pre_register?region=us"
            }
        })
        val activity = Robolectric.buildActivity(PreRegisterActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // Polls for up to 10 seconds, running queued main-looper work and sleeping 10 ms between
        // checks.
        val end = System.currentTimeMillis() + 10_000
        while (!texts(activity.frameLayout).contains("Quest") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val shown = texts(activity.frameLayout)
        // The title row's text and the app's title both appear in the page's frame.
        assertTrue(shown.toString(), shown.containsAll(listOf("Coming soon", "Quest")))
        // The exact query: the URL's own region=us with order=hot appended, and nothing else.
        assertEquals("region=us&order=hot", query)
    }
}
