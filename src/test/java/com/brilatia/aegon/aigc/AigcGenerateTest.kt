package com.brilatia.aegon.aigc

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import app.globals.AppContextHolder
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.tencent.crabshell.common.DataSavingUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateTaskReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateTaskRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TemplateListRsp
import com.zendedex.community.R
import components.HttpClient2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AigcGenerateTest {
    private val oldConfig = HttpClient2.defaultConfig

    @After
    fun restore() {
        HttpClient2.defaultConfig = oldConfig
        AIGCManager.instance.run {
            roles.clear()
            taskInfos?.clear()
            role = null
            taskInfo = null
            loadingTitleView = null
            loading = false
        }
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aTemplateAndARolePickedOnTheAiPageAreSentAsANewTaskThatTheHeaderThenCounts() {
        val template = Template().apply { id = "11"; name = "Knight"; type = 2; freeCount = 2 }
        val role = Role().apply { id = 7L; name = "Me"; status = 2 }
        LoopbackApi(mapOf(
            "aigc_template_list" to { _: ByteArray ->
                TemplateListRsp().apply { list = arrayOf(template); roles = arrayOf(role); roleLimit = 6 }
            },
            "aigc_create_task" to { body: ByteArray ->
                val req = com.google.protobuf.nano.MessageNano.mergeFrom(CreateTaskReq(), body)
                CreateTaskRsp().apply {
                    task = TaskInfo().apply {
                        id = 99L; status = 0; roleId = req.roleId
                        estimateTime = System.currentTimeMillis() / 1000 + 600
                    }
                }
            },
        )).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            val app = RuntimeEnvironment.getApplication()
            // a user who agreed to the AI terms before, kept where the consent buttons keep it
            DataSavingUtils.putData(AppContextHolder.context, "has_agree_aigc", true)

            // what the feed's AI entry card does (AigcEnterCard.openAigcMain)
            AppNavigator.navigateToFragmentSimple(app, R.id.aigcMainFragment, Bundle(), false)
            val intent = shadowOf(app).nextStartedActivity
            val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, intent).setup().get()
            val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                .fragments.single { it is AIGCMainFragment } as AIGCMainFragment
            api.waitUntil { (fragment.adapter?.itemCount ?: 0) == 2 }
            assertEquals(2, fragment.adapter!!.itemCount)

            val templates = fragment.recyclerView!!.recyclerView!!
            layOut(templates)
            val item = templates.findViewHolderForAdapterPosition(1) as AigcViewHolder
            assertEquals("Knight", item.titleView.text.toString())
            item.iconView.performClick()

            // the role picker: the start button waits for a role
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            val start = picker.findViewById<View>(R.id.start_create)
            assertFalse(start.isEnabled)
            val roles = picker.findViewById<RecyclerView>(R.id.own_face_list)
            layOut(roles)
            (roles.findViewHolderForAdapterPosition(0) as RoleViewHolder).iconView.performClick()
            assertTrue(start.isEnabled)
            start.performClick()

            api.waitUntil { AIGCManager.instance.taskInfos!!.any { it.id == 99L } }
            val sent = api.requests("aigc_create_task") { CreateTaskReq() }.single()
            assertEquals(11L, sent.templateId)
            assertEquals(7L, sent.roleId)
            assertTrue(AIGCManager.instance.taskInfos!!.any { it.id == 99L })
            // a free use of the template is spent
            assertEquals(1, fragment.adapter!!.templates[0].freeCount)

            // the page's header tells of the task being generated
            layOut(templates)
            val header = templates.findViewHolderForAdapterPosition(0) as AigcHeaderViewHolder
            assertEquals(View.VISIBLE, header.taskMessageView.visibility)
            assertTrue(header.taskMessageView.text.isNotEmpty())
        }
    }
}
