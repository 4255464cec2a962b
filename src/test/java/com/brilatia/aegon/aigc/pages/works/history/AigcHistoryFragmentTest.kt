/*
 * Tests the user's works history opened through AppNavigator. MyWorksMainFragment shows
 * AigcHistoryFragment with three works from LoopbackApi. The test enters batch mode, checks two of
 * them, deletes them through the confirm dialog, and checks the request ids, the remaining list
 * and that batch mode has ended. The delete handler decodes each request and answers with one
 * result per id it was sent.
 */
package com.brilatia.aegon.aigc.pages.works.history

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CommonRet
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelMyWorkReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelMyWorkRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.MyWorksRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo
import com.zendedex.community.R
import components.HttpClient2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AigcHistoryFragmentTest {
    /**
     * Captured per test instance, before the test swaps in an AppRequestConfig.
     */
    private val oldConfig = HttpClient2.defaultConfig

    @After
    fun restore() {
        HttpClient2.defaultConfig = oldConfig
        // The shared AIGCManager keeps task infos across tests, so they are cleared here.
        AIGCManager.instance.taskInfos?.clear()
    }

    /**
     * Builds a work with the given id and a logo URL that contains the id.
     */
    private fun work(id: Long) = WorkInfo().apply { this.id = id; logo = "https://img.example/w$id.png" }

    @Test
    fun theUsersPicturesAreListedAndThoseChosenInBatchModeAreDeleted() {
        LoopbackApi(mapOf(
            "aigc_my_works" to { _: ByteArray -> MyWorksRsp().apply { works = arrayOf(work(1), work(2), work(3)) } },
            "aigc_del_my_work" to { body: ByteArray ->
                val req = com.google.protobuf.nano.MessageNano.mergeFrom(DelMyWorkReq(), body)
                // The reply maps every requested id to a CommonRet; for ids 1 and 3 that gives {1,
                // 3}.
                DelMyWorkRsp().apply { delRetMap = req.ids.associate { it.id to CommonRet() } }
            },
        )).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            val app = RuntimeEnvironment.getApplication()
            // what the AI page's "my artworks" bar does (MyArtworkClickListener)
            AppNavigator.navigateToFragment(app, R.id.myArtWorkFragment, null, null, null, false)
            val activity = Robolectric.buildActivity(
                CommonFragmentActivity::class.java, shadowOf(app).nextStartedActivity
            ).setup().get()
            val works = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                .fragments.single { it is MyWorksMainFragment } as MyWorksMainFragment
            // The history page is set as the current child asynchronously, so the test waits for
            // it before casting.
            api.waitUntil { works.currentFragment is AigcHistoryFragment }
            val history = works.currentFragment as AigcHistoryFragment
            // All three works from the reply must be loaded before the order check.
            api.waitUntil { history.historyAdapter.data.size == 3 }
            assertEquals(listOf(1L, 2L, 3L), history.historyAdapter.data.map { it.id })

            // batch mode: the pictures get their check boxes; two are chosen
            works.view!!.findViewById<View>(R.id.batch_manage_btn).performClick()
            val list = history.historyListView!!.recyclerView!!
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // Since the data order is 1, 2, 3, positions 0 and 2 are works 1 and 3.
            for (position in listOf(0, 2)) {
                list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            }
            // Only the tapped works are in the selection, so work 2 stays out.
            assertEquals(setOf(1L, 3L), history.selectedWorks.map { it.id }.toSet())

            history.deleteSelectedBtn!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Three works minus the two deleted leaves one.
            api.waitUntil { history.historyAdapter.data.size == 1 }

            // `single` also fails if the delete was sent more than once.
            val sent = api.requests("aigc_del_my_work") { DelMyWorkReq() }.single()
            assertEquals(setOf(1L, 3L), sent.ids.map { it.id }.toSet())
            assertEquals(listOf(2L), history.historyAdapter.data.map { it.id })
            // batch mode is left
            assertEquals(0, history.selectedWorks.size)
            // The batch layout is hidden again after the delete.
            assertEquals(View.GONE, history.batchManageLayout!!.visibility)
        }
    }
}
