/*
 * Opens an app's detail page against LoopbackApi and checks the card of related apps it loads. The
 * detail handler answers with the app itself, and the related-apps handler with one app_top_list
 * card of two apps. The test then checks that the related request named the page's package, that
 * the card's children kept the server's order, and that the card's title is drawn once the list is
 * laid out. use closes the server when the test ends, even on failure.
 */
package com.brilatia.aegon.v2.app.detail

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDetailRelatedAppsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    // A card of apps like this one, as the server sends it.
    private fun similarApps(vararg apps: Pair<String, String>) = CommonCardItem().apply {
        type = "cms"
        cmsStyle = "app_top_list"
        title = "Similar games"
        // Each pair becomes one CardData holding just the package, label and title, in the given
        // order.
        data = apps.map { (packageName, name) ->
            CardData().apply { appInfo = AppDetailInfo().apply { this.packageName = packageName; label = name; title = name } }
        }.toTypedArray()
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order; other views
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theDetailPageShowsTheAppsTheServerRelatesToIt() {
        LoopbackApi(mapOf(
            "acommunity_get_app_detail" to { _: ByteArray ->
                GetAppDetailV1Rsp().apply {
                    appDetail = AppDetailInfo().apply {
                        packageName = "com.example.bowling"
                        label = "Bowling Night"
                        versionCode = 2
                        hasVersion = true
                    }
                }
            },
            "acommunity_get_app_relate" to { _: ByteArray ->
                CommonCardData().apply { data = arrayOf(similarApps("com.example.darts" to "Darts Pro", "com.example.pool" to "Pool Hall")) }
            }
        )).use { api ->
            AppNavigator.openAppDetail(app, SimpleDisplayInfo.newInstance("Loading", null, "com.example.bowling"), null, null)
            val detail = Robolectric.buildActivity(AppDetailV2Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val cmsView = detail.cmsView!!
            // The related apps load asynchronously after setup, so the test polls until the CMS
            // view has items.
            api.waitUntil { cmsView.items.isNotEmpty() }

            // The recorded related-apps request is decoded as a CommonCardRequest; single also
            // checks there was exactly one.
            assertEquals("com.example.bowling", api.requests("acommunity_get_app_relate") { CommonCardRequest() }.single().packageName)
            // The page is expected to turn the card into one item whose children are CmsItemList
            // entries, one per app.
            assertEquals(listOf("com.example.darts", "com.example.pool"), cmsView.items.single().children.map { (it as CmsItemList).appInfo.packageName })
            val list = cmsView.recyclerView
            assertEquals(View.VISIBLE, list.visibility)
            // A RecyclerView creates its item views only during layout; measuring and laying it
            // out makes the title's TextView exist for texts to find.
            list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
            assertTrue(texts(list).contains("Similar games"))
        }
    }
}
