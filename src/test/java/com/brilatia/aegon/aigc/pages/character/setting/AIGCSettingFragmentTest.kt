/*
 * Checks that the settings button on the AI page's header opens the settings fragment, and that
 * confirming the delete-account dialog sends exactly one unregister request and then shows the
 * success toast. The test runs against a LoopbackApi that answers the template-list and unregister
 * endpoints. `restore` puts back the HTTP config and clears the shared AIGCManager state after
 * each test.
 */
package com.brilatia.aegon.aigc.pages.character.setting

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.globals.AppContextHolder
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.aigc.AigcHeaderViewHolder
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.tencent.crabshell.common.DataSavingUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TemplateListRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UnregisterReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UnregisterRsp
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AIGCSettingFragmentTest {
    /**
     * Read when each test instance is built, so it holds the config in place before the test body
     * swaps in an AppRequestConfig.
     */
    private val oldConfig = HttpClient2.defaultConfig

    @After
    fun restore() {
        HttpClient2.defaultConfig = oldConfig
        // AIGCManager.instance is shared by the whole process, so its roles, task infos, current
        // role and loading state are cleared to keep later tests from starting with this test's
        // data.
        AIGCManager.instance.run {
            roles.clear()
            taskInfos?.clear()
            role = null
            taskInfo = null
            loadingTitleView = null
            loading = false
        }
    }

    /**
     * The setup is one template in the server reply, and the expected results are one unregister
     * request and the success toast.
     */
    @Test
    fun theAiPagesSettingsButtonOpensTheSettingsWhereAConfirmedAccountDeletionIsSent() {
        LoopbackApi(mapOf(
            "aigc_template_list" to { _: ByteArray ->
                TemplateListRsp().apply { list = arrayOf(Template().apply { id = "11"; name = "Knight"; type = 2 }) }
            },
            "aigc_unregister" to { _: ByteArray -> UnregisterRsp().apply { retcode = 0 } },
        )).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            // The has_agree_aigc flag is stored as true before the page is created, so the page
            // reads it already set.
            val app = RuntimeEnvironment.getApplication()
            DataSavingUtils.putData(AppContextHolder.context, "has_agree_aigc", true)
            // the AI page as the feed's AI entry card opens it
            AppNavigator.navigateToFragmentSimple(app, R.id.aigcMainFragment, Bundle(), false)
            // The intent that navigateToFragmentSimple started is taken from the shadow
            // application and used to build the activity, as the system would.
            val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val host = activity.supportFragmentManager.primaryNavigationFragment!!
            // `single` throws if there is no AIGCMainFragment or more than one, so a duplicated
            // page also fails here.
            val page = host.childFragmentManager.fragments.single { it is AIGCMainFragment } as AIGCMainFragment
            // One template plus the header at position 0 gives an item count of 2.
            api.waitUntil { (page.adapter?.itemCount ?: 0) == 2 }
            val list = page.recyclerView!!.recyclerView!!
            // Without an exact measure and layout the RecyclerView binds no rows, and
            // findViewHolderForAdapterPosition would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val header = list.findViewHolderForAdapterPosition(0) as AigcHeaderViewHolder

            header.itemView.findViewById<View>(R.id.aigc_mian_setting).performClick()
            // Runs the work the click posted to the main looper, so the settings fragment is
            // attached before it is looked up.
            shadowOf(Looper.getMainLooper()).idle()

            val settings = host.childFragmentManager.fragments.single { it is AIGCSettingFragment } as AIGCSettingFragment
            settings.requireView().findViewById<View>(R.id.aigc_setting_delete_account).performClick()
            // The latest dialog is the confirmation; its positive button sends the request.
            val ask = ShadowDialog.getLatestDialog() as AlertDialog
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The request and the toast arrive asynchronously, so the test waits for each in turn.
            api.waitUntil { api.requests("aigc_unregister") { UnregisterReq() }.isNotEmpty() }
            api.waitUntil { ShadowToast.getTextOfLatestToast() != null }

            // Exactly one request: a repeated send would make this count 2.
            assertEquals(1, api.requests("aigc_unregister") { UnregisterReq() }.size)
            assertEquals(activity.getString(R.string.aigc_setting_delete_account_success), ShadowToast.getTextOfLatestToast())
        }
    }
}
