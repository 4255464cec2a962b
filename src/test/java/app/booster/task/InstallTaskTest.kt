/*
 * Tests two ways an app install starts, each against a LoopbackApi that answers the app-detail
 * command with a canned GetAppDetailV1Rsp. The first calls AppUtils.installAppByPackage the way a
 * web page's download call does. It checks that the page's listener gets the fetched detail and
 * that the detail activity is started. The second opens a downloadapp deep link and lets the
 * download manager fetch an APK served by the same loopback. It then checks the detail request
 * sent, the finished task and the downloaded file's size.
 */
package app.booster.task

import android.app.Activity
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.aegon.web.jsbridge.ApJsApi
import com.brilatia.aegon.web.jsbridge.DownloadCallbackWrapper
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallTaskTest {

    @Test
    fun aWebPagesDownloadOfAnAppByPackageOpensTheDetailPageOnceTheDetailIsFetched() {
        // Collects the package name of each detail the listener receives; a list rather than a
        // flag, so a second delivery would make the assertEquals below fail.
        val details = ArrayList<String?>()
        // What the page hears (ApJsApi's listener sends it on to the page's script).
        val pageListener = object : ApJsApi.DownloadListener {
            // Only onDetailLoaded records anything; the test checks just the delivered detail and
            // the started activity.
            override fun onDownloadSuccess(task: QDDownloadTaskInternal?) {}
            override fun onDownloadError(error: String?, message: String?) {}
            override fun onTaskReady(task: DownloadTask?) {}
            override fun onDetailLoaded(info: AppDetailInfoProtos.AppDetailInfo?) { details.add(info?.packageName) }
            override fun onInstallFinished(finished: Boolean) {}
        }
        LoopbackApi(mapOf("acommunity_get_app_detail" to { _: ByteArray ->
            GetAppDetailV1Rsp().apply { appDetail = AppDetailInfo().apply { packageName = "com.example.racer"; title = "Racer" } }
        })).use { api ->
            val page = Robolectric.buildActivity(Activity::class.java).setup().get()
            // ApJsApi.downloadApp(packageName, "detail", callback) of a web page.
            AppUtils.installAppByPackage(page, "com.example.racer", null, DownloadCallbackWrapper(pageListener, "detail", page, "com.example.racer"))
            // Polls until the listener has fired; asserting earlier could see an empty list.
            api.waitUntil { details.isNotEmpty() }

            assertEquals(listOf("com.example.racer"), details)
            // Takes the next intent the page started off Robolectric's queue, which should target
            // the detail page.
            val detailPage = shadowOf(page).nextStartedActivity
            assertEquals(AppDetailV2Activity::class.java.name, detailPage.component!!.className)
        }
    }
    @Test
    fun aDownloadAppLinkDownloadsTheAppTheServerDescribes() {
        // 25,000 bytes cycling through 0..228, so the final length check compares against a known
        // size.
        val apk = ByteArray(25_000) { (it % 229).toByte() }
        // lateinit because the detail handler builds the asset URL from api.url, which exists only
        // after the LoopbackApi is built; the handler runs later, when the request arrives.
        lateinit var api: LoopbackApi
        api = LoopbackApi(
            mapOf("acommunity_get_app_detail" to { _: ByteArray ->
                GetAppDetailV1Rsp().apply {
                    appDetail = AppDetailInfo().apply {
                        packageName = "com.example.glider"
                        title = "Glider"
                        versionCode = 7
                        versionName = "1.7"
                        assetUsability = "USABLE"
                        // The declared size matches the served bytes, so the file length check can
                        // compare against apk.size.
                        asset = AssetInfo().apply { url = "${api.url}/glider.apk"; type = "APK"; size = apk.size.toLong() }
                    }
                }
            }),
            mapOf("glider.apk" to { _ -> LoopbackApi.Reply(200, apk) }),
        )
        api.use {
            val page = Robolectric.buildActivity(Activity::class.java).setup().get()
            val manager = DownloadManager.getInstance(page)
            // The device has room for the download (the host's file system reports none).
            ShadowStatFs.registerStats(manager.downloadDir, 100_000, 50_000, 50_000)
            DeepLinkHandler.jumpToPage(page, DeepLinkHandler.LinkRequest("downloadapp://install?app_digest=com.example.glider"), false)
            var task: DownloadTask? = null
            api.waitUntil {
                task = manager.getTaskByPackageName("com.example.glider")
                // Done once the task exists and is no longer active, whether it succeeded or
                // failed; isSuccess is asserted separately.
                task != null && !task!!.isActive
            }

            // Decodes each body sent for the command as a GetAppDetailV1Req; single() fails unless
            // the link caused exactly one detail request.
            assertEquals("com.example.glider", api.requests("acommunity_get_app_detail") { GetAppDetailV1Req() }.single().packageName)
            assertTrue(task!!.isSuccess)
            assertEquals(apk.size.toLong(), File(task!!.downloadFilePath).length())
            // Removes the finished task from the manager instance returned by getInstance.
            manager.removeTask(task!!.asset, true)
        }
    }
}
