/*
 * Tests duplicate detection, first through the whole duplicate-finder flow and then through the
 * detector alone. The first test fills a fake mounted external storage with two identical pictures
 * and one picture of the same size with other content. It starts the finder through
 * CleanFunctionLimiter and waits for the view model's entries, then checks that there is one group
 * of two with one copy chosen. Finally it confirms the delete and follows the started
 * CleaningActivity until it finishes. The second test calls DuplicateDetectUtils.detection through
 * detect. Every wait shares one pattern: sleep briefly, advance the paused main looper, and fail
 * once a 15-second deadline passes.
 */
package com.brilatia.clean.activity

import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.duplicate.DuplicateDetectUtils
import com.liulishuo.okdownload.OkDownloadProvider
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class DuplicateCleanActivityTest {

    @Test
    fun theDuplicateFinderGroupsTwoCopiesOfAPictureAndDeletesTheOneItOffersOnceConfirmed() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.MANAGE_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A fresh process: no scanner yet, so no results, listeners or running scan of an earlier test.
        BigFileScanner.instance = null
        val storage = Environment.getExternalStorageDirectory()
        // The content only has to differ from the zero-filled ByteArray(4096) below while keeping
        // the same 4096-byte size, so matching sizes alone cannot make a group.
        val bytes = ByteArray(4096) { (it * 7).toByte() }
        val original = File(storage, "DCIM/Camera/sunset.jpg").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val copy = File(storage, "Download/sunset (1).jpg").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        // Same size, other content: not a duplicate.
        File(storage, "Download/other.jpg").writeBytes(ByteArray(4096))

        // The limiter starts the finder itself; the test then builds the activity from the intent
        // the app recorded as started, so any extras the limiter adds are present.
        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.DuplicateFile, null)
        val activity = Robolectric.buildActivity(DuplicateCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // One deadline covers both the detection and the clean further down.
        val end = System.currentTimeMillis() + 15_000
        // Detection runs off the main thread, and Robolectric's paused main looper runs posted
        // work only when the test advances it, so each round sleeps and then advances looper time.
        while (activity.viewModel.entriesLiveData.value == null) {
            assertTrue("timed out waiting for the detection", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        // Runs what the LiveData update posted, such as adapter binding, before the views are
        // checked.
        looper.idle()

        // The value is a map of maps; flattening both levels yields one list of files per group.
        val groups = activity.viewModel.entriesLiveData.value!!.values.flatMap { it.values }
        assertEquals(1, groups.size)
        assertEquals(setOf(original.path, copy.path), groups.single().map { it.path }.toSet())
        // The first copy of a group stays; the other is chosen for deletion.
        assertEquals(1, groups.single().count { it.selected })
        assertEquals(View.VISIBLE, activity.recyclerView.visibility)
        // The adapter shows one item per group, not one per file.
        assertEquals(1, activity.recyclerView.adapter!!.itemCount)

        // Delete, confirmed: the cleaning screen deletes the chosen copy and keeps the other.
        val chosen = File(groups.single().single { it.selected }.path)
        val kept = File(groups.single().single { !it.selected }.path)
        activity.deleteButton.performClick()
        looper.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        // The confirmation starts a separate CleaningActivity rather than deleting in place, so
        // the test builds that screen from the intent the finder started.
        val cleaning = Robolectric.buildActivity(CleaningActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The clean is taken as done when the flipper shows its second child.
        while (cleaning.flipper.displayedChild != 1) {
            assertTrue("timed out waiting for the clean", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        assertFalse(chosen.exists())
        assertTrue(kept.exists())
    }

    @Test
    fun aCopyRewrittenWithOtherContentOfTheSameSizeIsNoLongerADuplicate() {
        // Detection is called directly here, so the app's private files directory works and no
        // external storage is set up.
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "notes").apply { mkdirs() }
        val bytes = ByteArray(4096) { (it * 7).toByte() }
        val original = File(dir, "plan.txt").apply { writeBytes(bytes) }
        val copy = File(dir, "plan (1).txt").apply { writeBytes(bytes) }
        // The result's values hold the groups, so the summed size is the number of groups found:
        // one for the two equal files.
        assertEquals(1, detect(listOf(original, copy)).values.sumOf { it.size })

        // The user edits the copy: same size, other content, a later modification time.
        copy.writeBytes(ByteArray(4096))
        // The modification time moves forward by 2,000 ms. Along with the size staying at 4096,
        // this leaves content as the only way to tell the files apart.
        copy.setLastModified(copy.lastModified() + 2_000)
        assertEquals(0, detect(listOf(original, copy)).values.sumOf { it.size })
    }

    /**
     * Runs detection on Dispatchers.IO in a fresh scope and polls until the Deferred completes
     * while advancing the main looper, in case detection posts to it. It then awaits in
     * runBlocking, which returns at once because the job is already done and rethrows any failure
     * the detection ended with.
     */
    private fun detect(files: List<File>) = CoroutineScope(Dispatchers.IO).async { DuplicateDetectUtils.detection(files) }.let {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (!it.isCompleted) {
            assertTrue("timed out waiting for the detection", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        runBlocking { it.await() }
    }
}
