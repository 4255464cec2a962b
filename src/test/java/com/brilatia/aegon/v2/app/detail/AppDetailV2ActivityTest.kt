/*
 * Drives the app detail page against LoopbackApi, whose detail handler answers for any asked
 * package with a fixed app whose asset is an in-memory XAPK served by the same server. Each test
 * opens the page through openDetail, which builds it from the navigator's intent and waits for the
 * detail, after tuning the answer through answerExtras, failNextDetail or an extra entry in
 * replies. The tests cover the header and download button, download, pause and resume, the
 * description, reviews, what's-new cards, the failure view, pre-registration, the version history
 * link and sharing. stopServer closes the server and resets the process-wide state these flows
 * set.
 */
package com.brilatia.aegon.v2.app.detail

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import app.download.DownloadState
import app.settings.AudioSpanHelper
import app.share.ShareBottomSheetDialog
import app.share.ShareManager
import com.brilatia.aegon.aigc.pages.character.manage.CharacterManageCallback
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.community.LoopbackApi
import com.google.firebase.FormatUtils
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.ImageInfo
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.PreRegisterInfo
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentAuthor
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentInfo
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AppDetailV2ActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    // An XAPK: its manifest names the package, beside the apk it carries.
    private val xapk = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            // The manifest's package name and version match what the download test opens and what
            // the detail answer reports.
            zip.write("""{"package_name":"com.example.racer2","name":"Star Racer","version_code":"7"}""".toByteArray())
            zip.closeEntry()
            zip.putNextEntry(ZipEntry("com.example.racer2.apk"))
            zip.write(ByteArray(120_000) { (it % 253).toByte() })
            zip.closeEntry()
        }
    }.toByteArray()
    // What a test adds to the detail answer (comments, what's new).
    private var answerExtras: GetAppDetailV1Rsp.() -> Unit = {}
    // Set by a test whose next detail request fails on the server.
    private var failNextDetail = false
    // What the server answers beside the commands: the files, and what a test adds.
    private val replies = mutableMapOf<String, (LoopbackApi.Call) -> LoopbackApi.Reply>(
        // Answers the detail request with the app of the asked package and its apk.
        "acommunity_get_app_detail" to { call ->
            if (failNextDetail) {
                // The flag is cleared on the failing call, so the refresh after it gets the normal
                // answer.
                failNextDetail = false
                LoopbackApi.Reply(500)
            } else {
                // The request is decoded so the answer echoes the package that was asked for;
                // every other field is the same for each package.
                val req = MessageNano.mergeFrom(GetAppDetailV1Req(), call.body)
                LoopbackApi.Reply(200, MessageNano.toByteArray(GetAppDetailV1Rsp().apply {
                    appDetail = AppDetailInfo().apply {
                        packageName = req.packageName
                        label = "Star Racer"
                        versionCode = 7
                        versionName = "2.0.7"
                        developer = "Racer Studio"
                        description = "Race on twelve tracks."
                        hasVersion = true
                        asset = AssetInfo().apply {
                            name = req.packageName
                            type = "XAPK"
                            size = xapk.size.toLong()
                            // api is read only when a request arrives, after it has been
                            // initialized below, so the asset can point back at this server's
                            // files route.
                            url = "${api.url}/files/racer.xapk"
                        }
                    }
                }.apply(answerExtras)))
            }
        },
        "files/racer.xapk" to { _ -> LoopbackApi.Reply(200, xapk) },
    )
    // Every other request of the page (recommendations, ads, reports) finds nothing.
    private val api: LoopbackApi = LoopbackApi(mapOf("app/pre_register" to { _ -> ResultResponseProtos.ResponseWrapper() }), replies)
    /**
     * Decodes every recorded detail request and keeps the package of the last one, or null if none
     * was made.
     */
    private val askedPackage get() = api.requests("acommunity_get_app_detail") { GetAppDetailV1Req() }.lastOrNull()?.packageName
    // The body of the pre-registration that the server received.
    private val preRegistered get() = api.calls("app/pre_register").lastOrNull()?.body?.toString(Charsets.UTF_8)

    @After
    fun stopServer() {
        api.close()
        // The pre-registrations are process-wide; a new process starts without them.
        RegisterAppUtils.instance = null
        // So is the config switch that lets pages share.
        AudioSpanHelper.initialized = false
    }

    private fun waitUntil(done: () -> Boolean) {
        // Polls for up to 20 seconds, idling the main looper each round so results posted there
        // are applied; it does not fail on timeout, leaving that to the assertions that follow.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun openDetail(packageName: String): AppDetailV2Activity {
        // The navigator only records the started intent on the application, so the page is built
        // from that intent.
        AppNavigator.openAppDetail(app, SimpleDisplayInfo.newInstance("Loading", null, packageName), null, null)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AppDetailV2Activity::class.java, intent).setup().get()
        // Waits for the detail or for sharedNames[0]; when the detail never arrives, as after a
        // failed request, only the other condition or the 20-second limit ends the wait.
        waitUntil { activity.appDetailInfo != null || activity.sharedNames[0] != null }
        // One more idle lets the page apply what was posted when the condition became true.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun theDetailPageShowsTheServersAppAndItsDownloadButton() {
        val activity = openDetail("com.example.racer")

        // The page is expected to request the package it was opened for.
        assertEquals("com.example.racer", askedPackage)
        assertEquals("Star Racer", activity.findViewById<TextView>(R.id.app_name).text.toString())
        assertEquals(View.GONE, activity.loadingView!!.visibility)
        val buttonView = activity.getDownloadBtnView()
        assertEquals(View.VISIBLE, buttonView.visibility)
        // The detail page's button offers the download under the install label, with the size.
        assertEquals(DownloadState.Download, buttonView.downloadButton.state.downloadStatus)
        // Compared by prefix only, since the text goes on past the install label.
        assertTrue(buttonView.downloadButton.getText().startsWith(app.getString(R.string.install)))
        // The info row's size cell shows the asset's size.
        assertEquals(FormatUtils.formatFileSize(xapk.size.toLong()),
            activity.findViewById<TextView>(R.id.app_detail_extra_info_size_num).text.toString())
    }

    @Test
    fun theDownloadButtonDownloadsTheXapkAndThenInstallsIt() {
        val activity = openDetail("com.example.racer2")
        val button = activity.getDownloadBtnView().downloadButton
        // The first tap starts the XAPK download from this server.
        button.performClick()

        val manager = DownloadManager.getInstance(app)
        val task = manager.getTaskByPackageName("com.example.racer2")
        assertNotNull(task)
        // Waits until the task is no longer active, then checks that it ended in success and wrote
        // every byte of the archive.
        waitUntil { !task!!.isActive }
        assertTrue(task!!.isSuccess)
        assertEquals(xapk.size.toLong(), File(task.downloadFilePath).length())
        ShadowLooper.idleMainLooper()
        // After the download the button is expected to switch to install.
        assertEquals(DownloadState.Install, button.state.downloadStatus)

        // The second tap hands the apk inside to the system installer.
        button.performClick()
        // Robolectric's package installer records created sessions; one for the package shows the
        // install was started.
        assertTrue(app.packageManager.packageInstaller.allSessions.any { it.appPackageName == "com.example.racer2" })
        // The download manager is process-wide, so the task is removed to keep it out of later
        // tests.
        manager.removeTask(task.asset, true)
    }

    @Test
    fun aTapDuringTheDownloadPausesItAndTheContinueTapFetchesTheRest() {
        // An apk that does not pack small; the first request sends part of it and then holds
        // until the test lets it go.
        val apk = ByteArray(200_000).also { java.util.Random(5).nextBytes(it) }
        val held = CountDownLatch(1)
        val ranges = CopyOnWriteArrayList<String>()
        // The server answers each request on a thread of its own: the held request holds up none
        // of the page's other requests.
        replies["files/slow.xapk"] = { call ->
            val range = call.headers.getFirst("Range")
            ranges.add(range ?: "")
            val from = range?.removePrefix("bytes=")?.substringBefore('-')?.toInt() ?: 0
            // Chunked, so that the part sent first reaches the client at once.
            LoopbackApi.Reply(if (from > 0) 206 else 200) { out ->
                if (from == 0) {
                    out.write(apk, 0, 40_000)
                    out.flush()
                    // The fresh response stops after 40,000 bytes until the test counts the latch
                    // down, or ten seconds pass.
                    held.await(10, TimeUnit.SECONDS)
                }
                // The rest starts at 40,000 for the held response and at the requested offset for
                // a resumed one; resuming at 40,000 sends the remaining 160,000 bytes.
                val rest = if (from == 0) 40_000 else from
                out.write(apk, rest, apk.size - rest)
            }
        }
        // The detail now points its asset at the slow route, with the random apk's size.
        answerExtras = {
            appDetail.asset.url = "${api.url}/files/slow.xapk"
            appDetail.asset.size = apk.size.toLong()
        }
        val activity = openDetail("com.example.racer5")
        val button = activity.getDownloadBtnView().downloadButton
        button.performClick()
        val manager = DownloadManager.getInstance(app)
        val task = manager.getTaskByPackageName("com.example.racer5")!!
        // While the button shows the download running, its progress keeps the main looper busy:
        // its messages are run one at a time here.
        val end = System.currentTimeMillis() + 10_000
        // Waits, for up to ten seconds, until the first 40,000 bytes have arrived and the button
        // shows the download running.
        while ((task.downloadSize < 40_000 || button.state.downloadStatus != DownloadState.Downloading) &&
            System.currentTimeMillis() < end) {
            val main = shadowOf(android.os.Looper.getMainLooper())
            // runOneTask runs a single queued message, so the condition is checked between
            // messages; the loop only sleeps while the queue is empty.
            if (main.isIdle) Thread.sleep(10) else main.runOneTask()
        }
        assertEquals(DownloadState.Downloading, button.state.downloadStatus)

        // This tap pauses the download; the latch is released only afterwards, so no more than the
        // first part can arrive before the pause.
        button.performClick()
        held.countDown()
        ShadowLooper.idleMainLooper()
        // Pausing is expected to cancel the task and leave the button offering to continue.
        assertTrue(task.isCanceled)
        assertEquals(DownloadState.Paused, button.state.downloadStatus)
        assertEquals(app.getString(R.string.continue_), button.getText())

        // Continuing must resume with a ranged request rather than start again from byte 0.
        button.performClick()
        waitUntil { task.isSuccess }
        assertTrue(task.isSuccess)
        // Two requests in all: the first fresh one and one resumed from a non-zero offset.
        assertEquals(2, ranges.size)
        assertTrue(ranges[1], ranges[1].startsWith("bytes=") && ranges[1] != "bytes=0-")
        // The file holds all 200,000 bytes once the resumed request completes.
        assertEquals(apk.size.toLong(), File(task.downloadFilePath).length())
        manager.removeTask(task.asset, true)
    }

    @Test
    fun theDescriptionsMoreShowsTheWholeTextAndTheAppsInfoTable() {
        val activity = openDetail("com.example.racer3")
        val description = activity.descriptionView!!
        assertEquals(View.VISIBLE, description.visibility)
        assertEquals("Race on twelve tracks.", description.contentTv.text.toString())

        // Tapping more is expected to show the whole text and the app's info table and to hide the
        // more link itself.
        description.moreTvContainer.performClick()

        assertEquals(View.GONE, description.moreTvContainer.visibility)
        assertEquals("2.0.7", description.findViewById<TextView>(R.id.app_info_version_value).text.toString())
        assertEquals("Racer Studio", description.findViewById<TextView>(R.id.app_info_developer_value).text.toString())
        assertEquals("com.example.racer3", description.findViewById<TextView>(R.id.app_info_package_name_value).text.toString())
        // The table formats the size with Android's Formatter, while the header's size cell uses
        // FormatUtils.
        assertEquals(Formatter.formatFileSize(app, xapk.size.toLong()),
            description.findViewById<TextView>(R.id.app_info_size_value).text.toString())
    }

    @Test
    fun theReviewsShowTheTopCommentAndATapOpensTheAppsReviews() {
        answerExtras = {
            comments = arrayOf(CommentInfo().apply {
                id = 91
                score = 4.46
                author = CommentAuthor().apply { nickName = "Mia" }
            })
        }
        val activity = openDetail("com.example.racer5")
        val reviews = activity.reviewsView!!
        assertEquals(View.VISIBLE, reviews.visibility)
        // The score 4.46 is shown with one decimal, as 4.5.
        assertEquals("4.5", reviews.findViewById<TextView>(R.id.app_detail_reviews_comment_score).text.toString())
        assertEquals("Mia", reviews.findViewById<TextView>(R.id.app_detail_reviews_comment_user_name).text.toString())

        reviews.findViewById<View>(R.id.app_detail_reviews_ll).performClick()
        // The reviews page is started for a result, with request code 101.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AppReviewsActivity::class.java.name, started.intent.component!!.className)
        assertEquals(101, started.requestCode)
        // The detail is handed on as bytes of the other AppDetailInfo message type; decoding them
        // checks that the package survives the conversion.
        val info = MessageNano.mergeFrom(AppDetailInfoProtos.AppDetailInfo(), started.intent.getByteArrayExtra("app_detail_info"))
        assertEquals("com.example.racer5", info.packageName)
    }

    @Test
    fun aTopCommentWithoutAnAuthorShowsWithABlankName() {
        answerExtras = {
            comments = arrayOf(CommentInfo().apply {
                id = 92
                score = 3.0
            })
        }
        val activity = openDetail("com.example.racer12")
        val reviews = activity.reviewsView!!
        assertEquals(View.VISIBLE, reviews.findViewById<View>(R.id.app_detail_reviews_comment_score).visibility)
        assertEquals("3.0", reviews.findViewById<TextView>(R.id.app_detail_reviews_comment_score).text.toString())
        // Without an author the name is expected to be empty text, while the score still shows.
        assertEquals("", reviews.findViewById<TextView>(R.id.app_detail_reviews_comment_user_name).text.toString())
    }

    @Test
    fun anInstalledAppsPageShowsWhatIsNewInTheServersVersion() {
        // Installing the package in Robolectric's package manager makes the page treat the app as
        // installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.racer6"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.racer6" }
        })
        answerExtras = { appDetail.whatsnew = "Two new tracks." }
        val activity = openDetail("com.example.racer6")
        // The installed app's page shows the upper "what's new" card.
        val whatsNew = activity.whatsNewView!!
        assertEquals(R.id.app_detail_whats_view_1, whatsNew.id)
        assertEquals(View.VISIBLE, whatsNew.visibility)
        assertEquals("Two new tracks.", whatsNew.whatsNewContentTv.text.toString())
        // The version line is checked only by its end, since other text comes before the version.
        assertTrue(whatsNew.versionInfoView.text.toString().endsWith("Version 2.0.7"))
    }

    @Test
    fun anAppThatIsNotInstalledShowsOneWhatsNewCard() {
        answerExtras = { appDetail.whatsnew = "Two new tracks." }
        val activity = openDetail("com.example.racer11")
        // The lower card shows what's new; the upper one (an installed app's) is not shown empty above it.
        val shown = views(activity.window.decorView).filterIsInstance<AppDetailWhatsNewView>().filter { it.isShown }
        assertEquals(listOf(R.id.app_detail_whats_view_2), shown.map { it.id })
        assertEquals("Two new tracks.", shown.single().whatsNewContentTv.text.toString())
    }

    @Test
    fun aFailedRequestShowsTheFailureAndItsRefreshLoadsTheApp() {
        failNextDetail = true
        val activity = openDetail("com.example.racer7")
        val loading = activity.loadingView!!
        // After the failed first load the loading view stays up, showing its failure layout.
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals(View.VISIBLE, loading.findViewById<View>(R.id.app_detail_fail_layout).visibility)

        // failNextDetail was cleared by the failed call, so the request this refresh sends
        // succeeds.
        loading.findViewById<View>(R.id.load_failed_refresh_button).performClick()
        waitUntil { activity.appDetailInfo != null }
        ShadowLooper.idleMainLooper()
        assertEquals("Star Racer", activity.findViewById<TextView>(R.id.app_name).text.toString())
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun anUnreleasedAppIsPreRegisteredFromItsDetailPage() {
        // No version and no asset, with pre-registration info, make the page offer
        // pre-registration instead of a download.
        answerExtras = {
            appDetail.hasVersion = false
            appDetail.asset = null
            appDetail.preRegisterInfo = PreRegisterInfo().apply { preRegisterCount = 1500 }
        }
        val activity = openDetail("com.example.racer8")
        val button = activity.getDownloadBtnView().downloadButton
        assertEquals(DownloadState.PreRegister, button.state.downloadStatus)

        button.performClick()
        waitUntil { activity.getDownloadBtnView().isPreRegistered }
        // The body of the pre-registration the server received is expected to name the package.
        assertTrue(preRegistered!!.contains("com.example.racer8"))
        // Idling applies the new state to the button after the request completes.
        ShadowLooper.idleMainLooper()
        assertEquals(DownloadState.PreRegistered, button.state.downloadStatus)
    }

    @Test
    fun theWhatsNewCardsHistoryVersionOpensThePageThatTheAnswersVersionConfigNames() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.racer9"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.racer9" }
        })
        // The version config's URL points at this server; the page is expected to pass it on
        // unchanged.
        val versionsUrl = "${api.url}/cms/versions?package_name=com.example.racer9"
        answerExtras = {
            appDetail.whatsnew = "Two new tracks."
            appDetail.versionOpenConfig = OpenConfig().apply { type = "CMS"; url = versionsUrl }
        }
        val activity = openDetail("com.example.racer9")

        assertEquals("History version", activity.whatsNewView!!.historyTv.text.toString())
        activity.whatsNewView!!.historyTv.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, started.component!!.className)
        // The started page gets the config as bytes of the other OpenConfig message type, so type
        // and url must survive that conversion.
        val config = MessageNano.mergeFrom(OpenConfigProtos.OpenConfig(), started.getByteArrayExtra("pageOneConfigBytes"))
        assertEquals("CMS", config.type)
        assertEquals(versionsUrl, config.url)
    }

    /**
     * Lists the view and every descendant, depth first, each view before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun theBarsShareItemOpensTheShareSheetWithTheAppsLink() {
        // The remote config's switch that lets pages share, as its handler sets it.
        CharacterManageCallback(app).setValue("1")
        // The answer carries an icon for the share data; this server has no route for it.
        answerExtras = { appDetail.icon = BannerImage().apply { original = ImageInfo().apply { url = "${api.url}/icon.png" } } }
        val activity = openDetail("com.example.racer10")
        // The share targets load in the background on first use.
        waitUntil { ShareManager.getInstance(activity).textTargets.isNotEmpty() }

        // The bar keeps its own title (the app's name) and shows no other.
        assertEquals("Star Racer", activity.toolbar!!.toolbarTitle.text.toString())
        assertTrue(activity.toolbar!!.title.isNullOrEmpty())
        // The share action is expected to be the toolbar's only menu item view.
        val share = views(activity.toolbar!!).filterIsInstance<ActionMenuItemView>().single()
        assertEquals(R.id.action_share, share.itemData.itemId)
        share.performClick()
        // The sheet is shown as a fragment, which is added once the main looper runs.
        ShadowLooper.idleMainLooper()

        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ShareBottomSheetDialog>().single()
        // The sheet's source JSON is expected to carry the app's share path and its name.
        assertTrue(sheet.sourceJson, sheet.sourceJson.contains("/p/com.example.racer10"))
        assertTrue(sheet.sourceJson, sheet.sourceJson.contains("Star Racer"))
    }
}
