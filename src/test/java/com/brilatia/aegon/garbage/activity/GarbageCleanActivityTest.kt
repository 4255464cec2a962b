/*
 * One Robolectric test lays out three kinds of junk on shadow external storage, opens
 * GarbageCleanActivity with the intent AppNavigator starts, and then waits first for the scan and
 * then for the clean. It checks that all junk is found and selected, that cleaning deletes the
 * files, and that the finish page shows the freed size. GarbageCleaner keeps process-wide flags,
 * so the test resets initialized first and checks isScanning at the end.
 */
package com.brilatia.aegon.garbage.activity

import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.view.View
import app.garbage.CleanFinishPageView
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import garbage.GarbageCleaner
import garbage2.GarbageSizeUtils
import java.io.File
import java.time.Duration
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class GarbageCleanActivityTest {

    /**
     * Writes a file of zero bytes of the given size; a positive ageMs back-dates its modification
     * time, e.g. one day for the log.
     */
    private fun junk(file: File, bytes: Int, ageMs: Long = 0L): File {
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(bytes))
        if (ageMs > 0) file.setLastModified(System.currentTimeMillis() - ageMs)
        return file
    }

    /**
     * Unlike a plain wait this fails after 10 s, advancing the looper clock 200 ms per round, and
     * once done it runs 3 more seconds so delayed posts also execute.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        looper.idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun scanFindsTheLaidOutJunkAndCleanDeletesItAndShowsTheFreedSize() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.GET_PACKAGE_SIZE",
            "android.permission.MANAGE_EXTERNAL_STORAGE"
        )
        // Gives the shadow environment an external directory, so getExternalStorageDirectory has
        // somewhere for the files below.
        ShadowEnvironment.addExternalDir("emulated")
        // A fresh process: an earlier test's Me page that never went left the cleaner set up with
        // that test's app.
        GarbageCleaner.initialized = false
        val storage = Environment.getExternalStorageDirectory()
        // The app's own cache, a left-over of an app that is gone, and an old log file.
        val appCache = junk(File(storage, "Android/data/${app.packageName}/cache/img.bin"), 3000)
        val leftover = junk(File(storage, "Android/data/com.gone.game/files/level.dat"), 5000)
        val oldLog = junk(File(storage, "game/debug.log"), 700, ageMs = 24 * 3600 * 1000L)
        // 8700 bytes, the sum the scan and the clean must both report.
        val total = 3000L + 5000L + 700L

        // A plain caller activity captures the intent AppNavigator starts, so the test opens the
        // screen the way the app does.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openGarbageClean(caller, hashMapOf("source_type" to "test"))
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(GarbageCleanActivity::class.java, intent).setup().get()
        val page = activity.scanningPage!!
        // The scan counts as done when its progress bar is gone.
        waitFor("the scan") { page.progressBar!!.visibility == View.GONE }

        assertEquals(1, activity.pageFlipper!!.displayedChild)
        assertEquals(total, page.getAllRubbishFileSize())
        // Every found item starts selected, so the selected size equals the total.
        assertEquals(total, page.getSelectedRubbishesSize())
        assertTrue(page.cleanButton!!.isClickable)

        page.cleanButton!!.performClick()
        waitFor("the clean") { activity.pageFlipper!!.displayedChild == 3 }

        assertFalse(appCache.exists())
        assertFalse(leftover.exists())
        assertFalse(oldLog.exists())
        assertFalse(GarbageCleaner.isScanning)
        // The freed size recorded after cleaning matches all three files.
        assertEquals(total, page.getSelectedRubbishes()!!.cleanRubbishFileSize)
        val finishPage = activity.finishPageContainer!!.getChildAt(0) as CleanFinishPageView
        // Formatted with the same pattern and string the finish page is expected to display.
        val freed = GarbageSizeUtils.formatSize(total, "0.#")
        assertEquals(app.getString(R.string.garbage_cleaned_success_tip_full).format(freed), finishPage.cleanedSize.text.toString())
    }
}
