package com.brilatia.aegon.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.brilatia.aegon.services.PushFirebaseMessagingService
import com.brilatia.aegon.person.activity.SettingsActivity
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.community.splash.CommunitySplashActivity
import com.community.application.AppRequestConfig
import com.google.firebase.messaging.RemoteMessage
import components.HttpClient2
import com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.MsgInfo
import com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoReq
import com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoRsp
import com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoRspData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirebasePushManagerTest {
    private val oldConfig = HttpClient2.defaultConfig

    private val api = LoopbackApi(mapOf(
        // The push service's pull: the full message of the asked business id.
        "acommunity_push_svr_pull_info" to { _ ->
            PullInfoRsp().apply {
                data = PullInfoRspData().apply {
                    msgInfo = MsgInfo().apply {
                        msgId = 77
                        msgType = "TOPIC"
                        jumpUrl = "appmarket://topic?topic_id=5"
                        content = MsgInfo.Content().apply { title = "A new topic"; body = "Join the talk" }
                    }
                }
            }
        },
    ))
    private val pulled get() = api.requests("acommunity_push_svr_pull_info") { PullInfoReq() }.lastOrNull()

    @Before
    fun startServer() {
        // the app's own default config (another test may have left its own)
        HttpClient2.defaultConfig = AppRequestConfig()
    }

    @After
    fun stopServer() {
        api.close()
        HttpClient2.defaultConfig = oldConfig
    }

    @Test
    fun aPushThatAsksForAPullIsFetchedAndPostedAsANotificationThatOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val message = """{"msg_id":77,"business_msg_id":"b-77","msg_type":"TOPIC",""" +
            """"jump_url":"appmarket://topic?topic_id=5","pull_info":{"need_pull":true,"display":"pull"}}"""

        FirebasePushManager(app).doHandlerRemoteMsg(message)
        val end = System.currentTimeMillis() + 10_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("b-77", pulled!!.businessMsgId)
        assertEquals("TOPIC", pulled!!.msgType)
        val posted = notifications.allNotifications.single()
        assertEquals("A new topic", shadowOf(posted).contentTitle)
        assertEquals("Join the talk", shadowOf(posted).contentText)
        val opens = shadowOf(posted.contentIntent).savedIntent.data!!
        assertEquals("5", opens.getQueryParameter("topic_id"))
        assertEquals("true", opens.getQueryParameter("is_from_push"))
    }

    @Test
    fun aPushThatTheMessagingServiceReceivesIsShownAndItsTapOpensThePageItLinks() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val service = Robolectric.buildService(PushFirebaseMessagingService::class.java).create().get()
        // as the messaging library hands a push to the service the manifest names: the title and
        // body of its notification, the page it links in its data
        val delivery = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", "0:1765791000000001")
            .putExtra("gcm.n.title", "Weekend double points")
            .putExtra("gcm.n.body", "Open the settings to turn on reminders")
            .putExtra("jump_url", "agame://start-settings-activity")

        // what the library's dispatch hands on once the service has marked the notification as
        // its own (its delivery receipt goes through a Play services client this host lacks)
        service.onMessageReceived(RemoteMessage(delivery.extras!!))
        val end = System.currentTimeMillis() + 10_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val posted = notifications.allNotifications.single()
        assertEquals("Weekend double points", shadowOf(posted).contentTitle)
        assertEquals("Open the settings to turn on reminders", shadowOf(posted).contentText)
        // the tap: the system starts the activity that takes the notification's link
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(CommunitySplashActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
        val splash = Robolectric.buildActivity(CommunitySplashActivity::class.java, tap).setup().get()
        val main = Robolectric.buildActivity(CommunityMainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aReceivedPushWithABigImageIsPostedWithTheBigPictureLayout() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val service = Robolectric.buildService(PushFirebaseMessagingService::class.java).create().get()
        // the banner is on a host that does not answer: the layout is kept without the picture
        val delivery = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", "0:1765791000000002")
            .putExtra("gcm.n.title", "New season")
            .putExtra("gcm.n.body", "The new maps are out")
            .putExtra("jump_url", "agame://start-settings-activity")
            .putExtra("big_image", "${api.url}/missing.png")
            .putExtra("push_id", "42")

        service.onMessageReceived(RemoteMessage(delivery.extras!!))
        val end = System.currentTimeMillis() + 10_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val posted = notifications.allNotifications.single()
        assertEquals("New season", shadowOf(posted).contentTitle)
        assertEquals(com.zendedex.community.R.layout.notification_custom_view, posted.bigContentView.layoutId)
        // the push id names the notification, so a later push of the same id replaces it
        assertEquals(posted, notifications.getNotification(42))
    }

    @Test
    fun aPointsTaskPushWhoseImageDoesNotLoadStillOpensItsLinkWhenTapped() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // the icon is on a host that does not answer: the notification goes out without it
        val message = """{"msg_id":79,"msg_type":"TASK_NOTIFY","jump_url":"appmarket://topic?topic_id=7",""" +
            """"pull_info":{"need_pull":false},"content":{"title":"Points waiting","body":"Claim them today",""" +
            """"button":"Claim","icon":"${api.url}/missing.png"}}"""

        FirebasePushManager(app).doHandlerRemoteMsg(message)
        api.waitUntil { notifications.allNotifications.isNotEmpty() }

        val posted = notifications.allNotifications.single()
        val opens = shadowOf(posted.contentIntent).savedIntent.data!!
        assertEquals("7", opens.getQueryParameter("topic_id"))
    }

    /**
     * A push whose report info is not a JSON object is posted all the same: the parse error goes to
     * the crash reports (Firebase Crashlytics, started with the application) and the handling goes on.
     */
    @Test
    fun aPushWhoseReportInfoDoesNotParseIsStillPosted() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val message = """{"msg_id":78,"msg_type":"TOPIC","jump_url":"appmarket://topic?topic_id=6",""" +
            """"pull_info":{"need_pull":false},"content":{"title":"Fresh maps","body":"Try them today"},"report_info":"pop_type"}"""

        FirebasePushManager(app).doHandlerRemoteMsg(message)
        api.waitUntil { notifications.allNotifications.isNotEmpty() }

        val posted = notifications.allNotifications.single()
        assertEquals("Fresh maps", shadowOf(posted).contentTitle)
        assertEquals("Try them today", shadowOf(posted).contentText)
    }
}
