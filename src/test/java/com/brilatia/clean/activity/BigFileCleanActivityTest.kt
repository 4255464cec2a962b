package com.brilatia.clean.activity

import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bigfile.clean.BigFileRepository
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.CleanFunctionLimiter
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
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
class BigFileCleanActivityTest {

    @Test
    fun theLargeFileCleanerListsTheFilesAboveItsSizeLevel() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A fresh process: no scanner yet, so no results, listeners or running scan of an earlier test.
        BigFileScanner.instance = null
        val storage = Environment.getExternalStorageDirectory()
        // 300 MB (sparse) is above the default level of 200 MB, 1 MB is not.
        val movie = File(storage, "Download/movie.mkv").apply { parentFile!!.mkdirs() }
        RandomAccessFile(movie, "rw").use { it.setLength(300L * 1024 * 1024) }
        File(storage, "Download/notes.txt").writeBytes(ByteArray(1024 * 1024))

        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.LargeFile, null)
        val controller = Robolectric.buildActivity(BigFileCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.files_list)
        val loading = activity.findViewById<View>(R.id.file_empty_view)
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        // The scan runs off the main thread; its end takes the loading view away.
        while (loading.visibility == View.VISIBLE) {
            assertTrue("the loading view stays", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        looper.idle()

        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.select_all_area).visibility)
        assertEquals(listOf(movie.path), BigFileRepository.files.single().pathList)
        assertEquals(300L * 1024 * 1024, BigFileRepository.files.single().size)
        // The file's row and the delete button lie whole on the screen.
        for (v in listOf(list.getChildAt(0), activity.findViewById<View>(R.id.delete_button))) {
            assertTrue(Rect().let { v.height > 0 && v.getGlobalVisibleRect(it) && it.height() == v.height })
        }
        // Leaving the screen takes its listener off the scanner.
        controller.pause().stop().destroy()
    }
}
