package com.brilatia.clean.activity

import android.os.Environment
import android.os.Looper
import android.view.View
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.liulishuo.okdownload.OkDownloadProvider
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
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoCleanActivityTest {

    @After
    fun forgetTheScan() {
        CleanSizeRecorder.imageSize = 0L
        CleanSizeRecorder.videoSize = 0L
        // The scanner keeps the listeners that the scan added, and its files, for the process.
        BigFileScanner.instance = null
    }

    @Test
    fun theVideoCleanerScansTheStorageAndShowsTheVideosItFoundWithTheirSize() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A fresh process: no scanner yet, so no cached files of an earlier test.
        BigFileScanner.instance = null
        val storage = Environment.getExternalStorageDirectory()
        val clip = File(storage, "Movies/clip.mp4").apply { parentFile!!.mkdirs() }
        clip.writeBytes(ByteArray(5000) { 1 })
        File(storage, "Download/notes.txt").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(3000))

        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.VideoClean, null)
        val controller = Robolectric.buildActivity(VideoCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        // The page's content waits hidden for the scan, which runs off the main thread.
        val end = System.currentTimeMillis() + 15_000
        while (activity.getContainerView().visibility != View.VISIBLE) {
            assertTrue("the videos never show", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        looper.idle()

        assertEquals(listOf(clip.path), activity.viewModel.rootFiles.map { it.path })
        assertEquals(View.VISIBLE, activity.getHeaderView().visibility)
        // 5,000 bytes of videos: "4.9" and the unit.
        assertEquals("4.9", activity.sizeView.text.toString())
        assertEquals(View.VISIBLE, activity.contentView.visibility)
        controller.pause().stop().destroy()
    }
}
