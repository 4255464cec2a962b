/*
 * Drives the download manager's list rows end to end under Robolectric. A local LoopbackApi serves
 * the files, download starts tasks the way the download buttons do and waits for them to stop, and
 * openDownloadsRow opens the manager activity on its downloads tab and finds the row by title. The
 * tests then act on that row's button or option menu and check the task, the files on disk and the
 * calls made to the server. Activities and tasks a test creates are kept in lists so tearDown can
 * close them, because the manager is a shared instance and leftover tasks would show up in later
 * tests.
 */
package download

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.activity.ManagerActivity
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.app.model.Asset
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.pages.DownloadManagementFragment
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadingViewHolderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Sized to match the 30_000 length given to Asset.create. The repeating byte pattern makes a
     * short or shifted file fail the byte-for-byte comparison.
     */
    private val apk = ByteArray(30_000) { (it % 239).toByte() }
    // The tanks apk fails on its first request and is there on the next; no other file is.
    private val tankRequests = java.util.concurrent.atomic.AtomicInteger()
    private val obbPath = "Android/obb/com.example.divers/main.2.com.example.divers.obb"
    // An XAPK whose manifest names an expansion file beside its apk.
    private val xapk = java.io.ByteArrayOutputStream().also { bytes ->
        java.util.zip.ZipOutputStream(bytes).use { zip ->
            val manifest = """{"package_name":"com.example.divers","name":"Deep Divers","version_code":"2",
                "expansions":[{"file":"$obbPath","install_location":"EXTERNAL_STORAGE","install_path":"$obbPath"}]}"""
            // Three entries: the manifest, an apk whose body is the text apk, and the expansion
            // file at obbPath, whose text the XAPK test reads back.
            for ((entry, text) in listOf("manifest.json" to manifest, "com.example.divers.apk" to "apk", obbPath to "reef maps")) {
                zip.putNextEntry(java.util.zip.ZipEntry(entry))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
    }.toByteArray()
    /**
     * The tanks handler counts every call in tankRequests, so only the first call in a test
     * instance gets 500. A failed first download followed by a successful restart depends on this.
     */
    private val api = LoopbackApi(emptyMap(), mapOf(
        "files/com.example.tanks.apk" to { _: LoopbackApi.Call ->
            if (tankRequests.incrementAndGet() == 1) LoopbackApi.Reply(500) else LoopbackApi.Reply(200, apk)
        },
        "files/com.example.divers.xapk" to { _: LoopbackApi.Call -> LoopbackApi.Reply(200, xapk) }
    ))
    private val manager = DownloadManager.getInstance(app)
    private val screens = ArrayList<ActivityController<ManagerActivity>>()
    private val assets = ArrayList<Asset>()

    @After
    fun tearDown() {
        // Order: the activities are torn down, then every task made through download is removed
        // from the shared manager, then the server is closed.
        screens.forEach { it.pause().stop().destroy() }
        assets.forEach { manager.removeTask(it, true) }
        api.close()
    }

    /** A download of the app as the download buttons start it, run until it has failed. */
    private fun failedDownload(packageName: String, title: String): DownloadTask =
        download(packageName, title, "APK").also { assertTrue(it.isFailed) }

    /** A download of the app's file as the download buttons start it, run until it has ended. */
    private fun download(packageName: String, title: String, type: String): DownloadTask {
        // The URL is built from the package and the lower-cased type, so ("com.example.tanks",
        // "APK") requests files/com.example.tanks.apk, the route above.
        val asset = Asset.create(packageName, type, 30_000L, "${api.url}/files/$packageName.${type.lowercase()}")
        assets.add(asset)
        val builder = DownloadTask.Builder(asset)
        builder.simpleDisplayInfo = SimpleDisplayInfo.newInstance(title, null, packageName)
        builder.userData = AppDigest.create(packageName, null, 3, "v3").toJson()
        builder.statInfo = DTStatInfo()
        DownloadManager.startDownload(app, builder.build(), true)
        // Assumes startDownload has registered the task by the time it returns; the non-null
        // assertion fails the test otherwise.
        val task = manager.getTask(asset)!!
        // Waits until the task has left its active state, whether it succeeded or failed.
        api.waitUntil { !task.isActive }
        return task
    }

    /** The downloads tab of the manager and the row that shows title, laid out. */
    private fun openDownloadsRow(title: String): Pair<RecyclerView, View> {
        // openManager only starts an intent, and Robolectric does not launch it. The next started
        // intent is therefore taken from the application shadow and built into a ManagerActivity.
        AppNavigator.openManager(app, 4, app.getString(R.string.manager_page_values_downloads), emptyMap())
        val controller = Robolectric.buildActivity(ManagerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        screens.add(controller)
        var list: RecyclerView? = null
        var row: View? = null
        // Each pass advances the main looper by one second. It then measures and lays out the
        // fragment's list at 1080 by 4000 so its rows exist as children, and stops once a row with
        // the title is found.
        api.waitUntil {
            // The first load is posted a second later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            list = controller.get().supportFragmentManager.fragments.filterIsInstance<DownloadManagementFragment>().firstOrNull()?.recyclerView
            list?.let { it.measure(1080, 4000); it.layout(0, 0, 1080, 4000) }
            row = list?.let { rowOf(it, title) }
            row != null
        }
        // Both are non-null here because the wait above only ends once a row was found.
        return list!! to row!!
    }

    /**
     * Looks only at attached children, so it returns null for a title that has no laid-out row;
     * the delete test relies on this.
     */
    private fun rowOf(list: RecyclerView, title: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
            it.findViewById<TextView?>(R.id.title_text_view)?.text?.toString() == title
        }

    @Test
    fun aFailedDownloadShowsFailedAndItsRestartDownloadsTheFile() {
        // The first request for the tanks file gets a 500, so this task ends failed.
        val task = failedDownload("com.example.tanks", "Tank Wars")
        val (_, row) = openDownloadsRow("Tank Wars")

        assertEquals(app.getString(R.string.failed), row.findViewById<TextView>(R.id.download_status_text_view).text.toString())
        val button = row.findViewById<CommunityDownloadButton>(R.id.download_button)
        assertEquals(app.getString(R.string.restart), button.getText())

        // The restart makes the second request, which gets the apk. The wait checks both the call
        // count and that the task is inactive, so the file is complete before it is read.
        button.performClick()
        api.waitUntil { api.calls("files/com.example.tanks.apk").size == 2 && !task.isActive }
        assertTrue(task.isSuccess)
        assertArrayEquals(apk, File(task.downloadFilePath).readBytes())
    }

    @Test
    fun theRowsDeleteAsksAndThenRemovesTheDownloadWithItsPartialFile() {
        // A partial file that the first request would have continued.
        val partial = File(manager.downloadDir, "com.example.ships.apk.tmp")
        partial.parentFile!!.mkdirs()
        partial.writeBytes(ByteArray(1_000))
        val task = failedDownload("com.example.ships", "Ship Yard")
        // Confirms that the task's temporary file is the partial file written above, so its
        // removal below is the one that gets checked.
        assertEquals(partial.path, task.downloadFilePath + ".tmp")
        val (list, row) = openDownloadsRow("Ship Yard")

        // The option button opens a popup; its list is found by searching the popup's content
        // view.
        row.findViewById<View>(R.id.download_ing_option_ib).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only "delete" is offered for a download that has not finished.
        val menu = findList(shadowOf(app).latestPopupWindow.contentView)!!
        assertEquals(1, menu.adapter.count)
        menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Nothing goes before the user confirms.
        assertNotNull(manager.getTask(task.asset))
        // Only the positive button removes the task; before that the task is still held, as the
        // assertion above shows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(manager.getTask(task.asset))
        assertFalse(partial.exists())
        // The list is laid out again so its children reflect the removal before rowOf searches
        // them.
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        assertNull(rowOf(list, "Ship Yard"))
    }

    @Test
    fun aFinishedXapksMenuInstallsItsObbFiles() {
        val task = download("com.example.divers", "Deep Divers", "XAPK")
        assertTrue(task.isSuccess)
        val (_, row) = openDownloadsRow("Deep Divers")

        row.findViewById<View>(R.id.download_ing_option_ib).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A finished XAPK offers its OBB and its apk to install, and its delete.
        val menu = findList(shadowOf(app).latestPopupWindow.contentView)!!
        assertEquals(3, menu.adapter.count)
        // Clicking the first entry copies the expansion file out of the XAPK into external storage
        // at obbPath.
        menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val obb = File(android.os.Environment.getExternalStorageDirectory(), obbPath)
        assertEquals("reef maps", obb.readText())
        // Only the expansion files: the apk is not handed to the installer.
        assertFalse(app.packageManager.packageInstaller.allSessions.any { it.appPackageName == "com.example.divers" })
        // Deleted so the extracted file does not remain for other tests.
        obb.delete()
    }

    /**
     * Depth-first search of the popup's views that returns the first ListView it meets, or null if
     * there is none.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
