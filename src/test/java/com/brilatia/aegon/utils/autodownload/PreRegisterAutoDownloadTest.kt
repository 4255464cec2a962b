/*
 * Runs the pre-registration auto-download flow end to end against LoopbackApi: a detail page for
 * an unreleased app pre-registers it, then the app is marked released and reopened from a deep
 * link carrying auto_pre_register. The single detail handler answers from the released flag, so
 * the same package first comes back with pre-registration info and later with a version and an APK
 * asset. The test waits for a notification and checks its title and the link its content intent
 * opens. tearDown clears the app's list entry and the pre-registrations and stops the server.
 */
package com.brilatia.aegon.utils.autodownload

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import app.download.DownloadState
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.proto.nano.ResultResponseProtos
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.PreRegisterInfo
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo
import com.zendedex.community.R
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
class PreRegisterAutoDownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.comet"
    @Volatile private var released = false

    // The detail of the app: before its release a pre-registration, after it a version to download.
    private val api = LoopbackApi(mapOf(
        "acommunity_get_app_detail" to { body: ByteArray ->
            val asked = MessageNano.mergeFrom(GetAppDetailV1Req(), body).packageName
            // The request is decoded to echo the asked package; before release hasVersion is false
            // and only preRegisterInfo is set, after it a version and an APK asset take its place.
            GetAppDetailV1Rsp().apply {
                appDetail = AppDetailInfo().apply {
                    packageName = asked
                    label = "Comet Run"
                    hasVersion = released
                    if (released) {
                        versionCode = 3; versionName = "1.0.3"
                        asset = AssetInfo().apply { name = asked; type = "APK"; size = 40_000_000L; url = "http://127.0.0.1:9/comet.apk" }
                    } else {
                        preRegisterInfo = PreRegisterInfo().apply { preRegisterCount = 40 }
                    }
                }
            }
        },
        "app/pre_register" to { _: ByteArray -> ResultResponseProtos.ResponseWrapper() },
    ))

    @After
    fun tearDown() {
        // the list and the pre-registrations live as long as the process
        PreRegisterAutoDownloadUtil.onPackageRemoved(pkg)
        RegisterAppUtils.instance = null
        api.close()
    }

    /**
     * An app pre-registered on its detail page joins the auto-download list; when the released
     * app's page is opened from its link (auto_pre_register) away from Wi-Fi, the user is told of
     * the release by a notification that opens its detail.
     */
    @Test
    fun aPreRegisteredAppThatIsReleasedIsAnnouncedWhenThereIsNoWifi() {
        AppNavigator.openAppDetail(app, SimpleDisplayInfo.newInstance("Loading", null, pkg), null, null)
        // openAppDetail only records a started intent on the application; the page is built from
        // that intent and setup runs it through create, start and resume.
        val page = Robolectric.buildActivity(AppDetailV2Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        api.waitUntil { page.appDetailInfo != null }
        val button = page.getDownloadBtnView().downloadButton
        assertEquals(DownloadState.PreRegister, button.state.downloadStatus)
        // The tap sends the pre-registration; waiting on isPreRegistered makes sure the app is on
        // the list before it is marked released.
        button.performClick()
        api.waitUntil { page.getDownloadBtnView().isPreRegistered }

        // From here the detail handler answers with a released version of the same package.
        released = true
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The deep link opens the app's detail with auto_pre_register set; the caller activity
        // only serves as the context the page is started from.
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://custom?type=open_detail&package_name=$pkg&auto_pre_register=1"), false)
        val opened = shadowOf(caller).nextStartedActivity
        assertEquals(AppDetailV2Activity::class.java.name, opened.component!!.className)
        // Building the page from the link's intent makes it load the released detail; the test
        // expects that load to post the release notification.
        Robolectric.buildActivity(AppDetailV2Activity::class.java, opened).setup()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        api.waitUntil { notifications.allNotifications.isNotEmpty() }

        // single also checks that exactly one notification was posted.
        val posted = notifications.allNotifications.single()
        val title = shadowOf(posted).contentTitle.toString()
        assertTrue(title, title.contains("Comet Run"))
        // The content intent is expected to carry a link back to the app's detail page, with the
        // custom host, the open_detail type and the package.
        val link = shadowOf(posted.contentIntent).savedIntent.data!!
        assertEquals("custom", link.host)
        assertEquals("open_detail", link.getQueryParameter("type"))
        assertEquals(pkg, link.getQueryParameter("package_name"))
    }
}
