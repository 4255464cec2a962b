/*
 * Drives the audio cleaner under Robolectric. The first test writes one audio file and one text
 * file to the shadowed external storage and opens the screen from the intent the function limiter
 * records. It pumps the main looper until the scan's result reaches the adapter, then checks the
 * list, the size and count texts, and that select all, delete and confirm start the cleaning
 * screen. The second test calls the suspending getFiles on empty storage. The manager's audioFiles
 * and the scanner singleton live for the process, so both are reset before and after each test.
 */
package com.brilatia.clean.audio

import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.activity.CleaningActivity
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
class AudioCleanActivityTest {

    /**
     * Runs after each test, pass or fail, so the next test starts with no found files and no
     * scanner.
     */
    @After
    fun forgetTheScan() {
        // The cleaner keeps the audio files it found for the process.
        AudioCleanManager.audioFiles.clear()
        // The scanner keeps the files of its scan for the process.
        BigFileScanner.instance = null
    }

    @Test
    fun theAudioCleanerOpenedBeforeAnyScanScansListsTheAudioWithItsSizeAndHandsTheChosenToTheCleaning() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A fresh process: no storage scan has run yet.
        BigFileScanner.instance = null
        AudioCleanManager.audioFiles.clear()
        val storage = Environment.getExternalStorageDirectory()
        val song = File(storage, "Music/song.mp3").apply { parentFile!!.mkdirs() }
        song.writeBytes(ByteArray(4000) { 2 })
        // A non-audio file on the same storage: the list must still hold only the song.
        File(storage, "Download/notes.txt").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(3000))

        // Under Robolectric the start is only recorded on the application's shadow. The test takes
        // that intent and builds the activity from it, extras included.
        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.AudioClean, null)
        val controller = Robolectric.buildActivity(AudioCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        // The scan runs on another thread. Each pass sleeps so the scan can progress, then runs
        // the main looper's tasks due in the next 200 ms. It fails once 15 seconds of wall time
        // pass with the adapter still empty.
        val end = System.currentTimeMillis() + 15_000
        while (activity.cleanAdapter.itemCount == 0) {
            assertTrue("the audio never shows", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        looper.idle()

        // Each item keeps its path as parts; joined with "/" they must give the song's full path.
        assertEquals(listOf(song.path), activity.cleanAdapter.files.map { it.pathList.joinToString("/") })
        // 4,000 bytes: "3.9" and the unit; one file.
        assertEquals("3.9", activity.emptyStateView.text.toString())
        assertEquals(app.getString(R.string.x_file, "1"), activity.footerView.text.toString())

        // Select all, delete, confirm: the cleaning screen gets the song.
        activity.selectedSummaryView.performClick()
        activity.deleteButton.performClick()
        looper.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        val cleaning = shadowOf(activity).nextStartedActivity
        assertEquals(CleaningActivity::class.java.name, cleaning.component!!.className)
        assertTrue(AudioCleanManager.audioFiles.isEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun aScanThatFindsNoAudioLeavesNoListenerOnTheScanner() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        BigFileScanner.instance = null
        AudioCleanManager.audioFiles.clear()

        assertTrue(runBlocking { AudioCleanManager.getFiles() }.isEmpty())
        assertTrue(BigFileScanner.getInstance().listeners.isEmpty())
    }
}
