/*
 * Drives the AI generation flows end to end against a LoopbackApi that answers each named call
 * with a protobuf message. The flows are: picking a template and a role to create a task whose
 * polled result opens my works; posting a notification when a character finishes while the app is
 * in the background; and showing the terms panel and consent dialog to a user who has not agreed.
 * Shared singletons are reset after each test so the next one starts clean.
 */
package com.brilatia.aegon.aigc

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.globals.AppContextHolder
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.utils.AppBackgroundMonitor
import com.brilatia.aegon.utils.AppNavigator
import com.community.main.CommunityMainActivity
import com.community.splash.CommunitySplashActivity
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.tencent.crabshell.common.DataSavingUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.QueryPopupRsp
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
import org.robolectric.annotation.Config
import app.config3.RainbowConfigManager
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

@RunWith(RobolectricTestRunner::class)
class AigcGenerateTest {
    /**
     * Captured when the test instance is built, before any test swaps in AppRequestConfig, so
     * restore can put the old config back.
     */
    private val oldConfig = HttpClient2.defaultConfig
    /**
     * Written by the test and read inside the LoopbackApi handler. The volatile keeps the write
     * visible across threads. While false, the poll answers status 1; once true, it answers status
     * 2.
     */
    @Volatile private var pictureDone = false

    @After
    fun restore() {
        HttpClient2.defaultConfig = oldConfig
        // the result poll that the created task started waits between its rounds: ended here
        val scope = AIGCQueryPopupManager::class.java.getDeclaredField("scope").apply { isAccessible = true }
        (scope.get(null) as CoroutineScope).coroutineContext.cancelChildren()
        // launching, epoch and the foreground listener are put back to their starting values so
        // poll state from this test does not carry into the next. The listener is taken out of
        // AppBackgroundMonitor's list before it is nulled.
        AIGCQueryPopupManager.launching = false
        AIGCQueryPopupManager.epoch = 1
        AppBackgroundMonitor.listeners.remove(AIGCQueryPopupManager.foregroundListener)
        AIGCQueryPopupManager.foregroundListener = null
        AigcNotificationUtils.currentPopup = null
        // AIGCManager.instance is shared by every test. Its roles, tasks, chosen role and task,
        // and loading state are emptied here. taskInfos is nullable, hence the safe call.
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
     * Measuring and laying out at a fixed 1080x1920 makes the list bind its visible rows, so
     * findViewHolderForAdapterPosition can return them instead of null.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aTemplateAndARolePickedOnTheAiPageAreSentAsANewTaskWhoseFinishedResultOpensMyWorks() {
        // freeCount 2 lets the later check see one free use spent, going from 2 to 1.
        val template = Template().apply { id = "11"; name = "Knight"; type = 2; freeCount = 2 }
        val role = Role().apply { id = 7L; name = "Me"; status = 2 }
        LoopbackApi(mapOf(
            "aigc_template_list" to { _: ByteArray ->
                TemplateListRsp().apply { list = arrayOf(template); roles = arrayOf(role); roleLimit = 6 }
            },
            "aigc_create_task" to { body: ByteArray ->
                val req = com.google.protobuf.nano.MessageNano.mergeFrom(CreateTaskReq(), body)
                // The create handler parses the sent request and echoes its roleId into the task.
                // It also sets an estimate 600 s (ten minutes) ahead, in epoch seconds.
                CreateTaskRsp().apply {
                    task = TaskInfo().apply {
                        id = 99L; status = 0; roleId = req.roleId
                        estimateTime = System.currentTimeMillis() / 1000 + 600
                    }
                }
            },
            // the result poll: the task's picture is being made, then done
            "aigc_query_popup" to { _: ByteArray ->
                QueryPopupRsp().apply {
                    // The popup carries the same task id 99 as the create reply, so the poll
                    // reports on the task the test just made.
                    popups = arrayOf(Popup().apply { type = "task"; id = 99L; status = if (pictureDone) 2 else 1 })
                    waitingTime = 5
                }
            },
        )).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            val app = RuntimeEnvironment.getApplication()
            // a user who agreed to the AI terms before, kept where the consent buttons keep it
            DataSavingUtils.putData(AppContextHolder.context, "has_agree_aigc", true)

            // what the feed's AI entry card does (AigcEnterCard.openAigcMain)
            AppNavigator.navigateToFragmentSimple(app, R.id.aigcMainFragment, Bundle(), false)
            // navigateToFragmentSimple starts an activity. The test builds CommonFragmentActivity
            // from that recorded intent so the AI page shows as it would on a device.
            val intent = shadowOf(app).nextStartedActivity
            val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, intent).setup().get()
            val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                .fragments.single { it is AIGCMainFragment } as AIGCMainFragment
            // Two items means the header row at position 0 plus the one template at position 1, so
            // the template list has arrived.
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
            // Taken right after start so the test can later check that this loading dialog was
            // dismissed.
            val loading = ShadowDialog.getLatestDialog()

            // The task list is filled from the create reply, so waiting on it waits for both the
            // request and its reply.
            api.waitUntil { AIGCManager.instance.taskInfos!!.any { it.id == 99L } }
            // requests decodes each body sent to aigc_create_task into a new CreateTaskReq; single
            // also proves only one create was sent.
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

            // the finished result: the loading screen closes and my works opens on its history tab
            pictureDone = true
            // The poll repeats on its own timing, so the loop idles the main looper 200 ms at a
            // time for up to 10 s of wall time. It sleeps 10 ms between rounds so background work
            // can progress, and stops once my works is the current destination.
            val end = System.currentTimeMillis() + 10_000
            while (activity.getNavController().currentDestination?.id != R.id.myArtWorkFragment &&
                System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(10)
            }
            assertEquals(R.id.myArtWorkFragment, activity.getNavController().currentDestination?.id)
            assertFalse(loading.isShowing)
            val works = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                .fragments.single { it is MyWorksMainFragment } as MyWorksMainFragment
            assertEquals(MyWorksMainFragment.TabType.GenHistory.ordinal, works.viewPager!!.currentItem)
        }
    }

    @Test
    fun aCharacterFinishedWhileTheAppIsAwayIsToldByANotificationWhoseTapOpensTheUsersCharacters() {
        LoopbackApi(mapOf(
            "aigc_query_popup" to { _: ByteArray ->
                QueryPopupRsp().apply {
                    // status 2 on a role popup marks the character as done; content and desc are
                    // checked below as the notification's title and text.
                    popups = arrayOf(Popup().apply { type = "role"; id = 7L; status = 2; content = "Your character is ready"; desc = "Tap to see it" })
                }
            },
        )).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            val app = RuntimeEnvironment.getApplication()
            val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // the user has left the app while the new character is made
            Robolectric.buildActivity(MainTabActivity::class.java).setup().pause().stop()
            assertTrue(AppBackgroundMonitor.isBackground)
            // what a created character does (CreateRoleResultCallback)
            AIGCQueryPopupManager.report(AIGCQueryPopupManager.Event.CREATE_ROLE)
            api.waitUntil { notifications.allNotifications.isNotEmpty() }

            val posted = notifications.allNotifications.single()
            assertEquals("Your character is ready", shadowOf(posted).contentTitle)
            assertEquals("Tap to see it", shadowOf(posted).contentText)
            // the tap: the system starts the activity that takes the notification's link
            val tap = shadowOf(posted.contentIntent).savedIntent
            assertEquals(CommunitySplashActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)
            // The launch chain is replayed by hand: splash starts main, and main, after a second
            // of looper time, starts the page holding my works.
            val splash = Robolectric.buildActivity(CommunitySplashActivity::class.java, tap).setup().get()
            val main = Robolectric.buildActivity(CommunityMainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The last page may be started from the main activity or from the application context,
            // so both are checked.
            val opened = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, opened).setup().get()
            val works = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                .fragments.single { it is MyWorksMainFragment } as MyWorksMainFragment
            assertEquals(MyWorksMainFragment.TabType.CharacterManage.ordinal, works.viewPager!!.currentItem)
            // the page that lists the characters takes the notification away
            assertTrue(notifications.allNotifications.isEmpty())
        }
    }

    /**
     * Passes only when the view is shown, has a height, and lies wholly within the window's height
     * by its window position. The failure message gives its location and size.
     */
    private fun assertOnScreen(view: View, window: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        assertTrue("${at.toList()} ${view.width}x${view.height} of ${window.height}",
            view.isShown && view.height > 0 && at[1] >= 0 && at[1] + view.height <= window.height)
    }

    /**
     * A 360x800 dp screen fixes the window size the on-screen checks measure against.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aUserNewToTheAiPageSeesItsTemplatesAndTheTermsPanelWhoseDialogTakesTheConsent() {
        LoopbackApi(mapOf("aigc_template_list" to { _: ByteArray ->
            TemplateListRsp().apply { list = arrayOf(Template().apply { id = "11"; name = "Knight"; type = 2 }) }
        })).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            val app = RuntimeEnvironment.getApplication()
            // the remote config asks for the AI terms, which this user has not agreed to
            RainbowConfigManager.configCache["aigcAgreementAvailable"] = "true"
            try {
                AppNavigator.navigateToFragmentSimple(app, R.id.aigcMainFragment, Bundle(), false)
                val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
                val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                    .fragments.single { it is AIGCMainFragment } as AIGCMainFragment
                api.waitUntil { (fragment.adapter?.itemCount ?: 0) == 2 }
                shadowOf(Looper.getMainLooper()).idle()

                val window = activity.window.decorView
                val template = fragment.recyclerView!!.recyclerView!!.findViewHolderForAdapterPosition(1) as AigcViewHolder
                assertEquals("Knight", template.titleView.text.toString())
                assertOnScreen(template.titleView, window)
                // The terms panel and the start button must also fit in the window alongside the
                // template's title.
                assertOnScreen(fragment.procyView!!.findViewById(R.id.agreement_message), window)
                assertOnScreen(fragment.startButton!!, window)

                // the terms not ticked: the start asks for the consent in a dialog
                fragment.startButton!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val dialog = ShadowDialog.getLatestDialog()
                val agree = dialog.findViewById<View>(R.id.agree)
                // The dialog's buttons are measured against the dialog's own window, not the
                // activity's.
                assertOnScreen(agree, dialog.window!!.decorView)
                assertOnScreen(dialog.findViewById(R.id.not_agree), dialog.window!!.decorView)
                agree.performClick()
                assertTrue(AIGCManager.hasAgreedAigc())
            } finally {
                RainbowConfigManager.configCache.remove("aigcAgreementAvailable")
            }
        }
    }
}
