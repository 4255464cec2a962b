/*
 * Drives the app cleaner list end to end under Robolectric. The test installs one known package
 * with a cache file on emulated external storage, starts the AppClean function, waits for the
 * background size scan, and checks the list order, the size and the row text. It then follows the
 * clean button through a confirmation dialog and the document-tree picker, returns the
 * Android/data tree URI as the user's pick, and checks that the scan screen for that package is
 * started. The After hook clears AppCleanerManager's process-wide scan state so that tests sharing
 * the process do not see each other's results.
 */
package com.brilatia.clean.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import garbage2.GarbageSizeUtils
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import tmsdk.common.utils.SAFPermUtil

@RunWith(RobolectricTestRunner::class)
class AppCleanActivityTest {

    @After
    fun forgetTheScan() {
        // The cleaner keeps each app's scan for the process; the next test's storage is another.
        AppCleanerManager.rubbishGroups.clear()
        AppCleanerManager.unusableIds.clear()
    }

    @Test
    fun theAppCleanerPutsTheInstalledAppFirstWithItsJunkAndOpensItsScanOnceTheUserGrantsItsFolder() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        // An emulated external dir gives Environment.getExternalStorageDirectory a folder the test
        // can write the cache file into.
        ShadowEnvironment.addExternalDir("emulated")
        // The messenger is installed (the other apps the cleaner knows are not) and has a picture cache.
        val messenger = "org.telegram.messenger"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = messenger
            applicationInfo = ApplicationInfo().apply { packageName = messenger }
        })
        val cached = File(Environment.getExternalStorageDirectory(), "Android/data/$messenger/cache/sticker.webp")
        cached.parentFile!!.mkdirs()
        // 3000 bytes is the size the list must later report for the package, both as the raw value
        // in garbageSizes and as formatted row text.
        cached.writeBytes(ByteArray(3000))

        // startFunctionActivities only sends an intent. The test reads that intent back from the
        // shadow application and builds the activity from it itself.
        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.AppClean, null)
        val controller = Robolectric.buildActivity(AppCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        // The scan runs off the main thread, so the loop sleeps in real time and advances the
        // paused main looper until the package has a size and no permission request is pending.
        // The 15 s deadline turns a stuck scan into a failure instead of a hang.
        val end = System.currentTimeMillis() + 15_000
        while (activity.adapter.garbageSizes[messenger] == null || activity.permissionRequesting) {
            assertTrue("the scan never ends", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        looper.idle()

        assertEquals(messenger, activity.adapter.data.first().packageName)
        assertEquals(3000L, activity.adapter.garbageSizes[messenger])
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The list is measured and laid out by hand at 1080x1920 so that a view holder exists for
        // adapter position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(GarbageSizeUtils.formatSize(3000L, "0.#"), row.findViewById<TextView>(R.id.garbage_size_tv).text.toString())

        // Cleaning asks for the app's folder first: the user agrees and picks the Android/data folder.
        row.findViewById<View>(R.id.clean_button).performClick()
        looper.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        // The dialog's positive button leads to a start-for-result with ACTION_OPEN_DOCUMENT_TREE.
        // receiveResult answers it with RESULT_OK and the Android/data tree URI, as a user picking
        // that folder would.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(SAFPermUtil.androidDataTreeUri()))
        looper.idle()

        val scan = shadowOf(activity).nextStartedActivity
        assertEquals(AppCleanScanActivity::class.java.name, scan.component!!.className)
        assertEquals(messenger, scan.getStringExtra("package_name"))
        // Taking the activity through pause, stop and destroy runs its teardown before the next
        // test.
        controller.pause().stop().destroy()
    }
}
