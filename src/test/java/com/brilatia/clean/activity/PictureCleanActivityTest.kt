package com.brilatia.clean.activity

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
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
import recyclebin.ImageCleanType

@RunWith(RobolectricTestRunner::class)
class PictureCleanActivityTest {

    @After
    fun forgetTheScan() {
        CleanSizeRecorder.imageSize = 0L
        CleanSizeRecorder.videoSize = 0L
        // The scanner keeps the listeners that the scan added, and its files, for the process.
        BigFileScanner.instance = null
    }

    @Test
    fun thePictureCleanerShowsThePicturesItsScanFoundWithTheirSizeAndItsBinButtonOpensThePicturesBin() {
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
        val photo = File(storage, "DCIM/Camera/photo.jpg").apply { parentFile!!.mkdirs() }
        photo.writeBytes(ByteArray(2000) { it.toByte() })
        val thumb = File(storage, "Pictures/app/cache/thumb.png").apply { parentFile!!.mkdirs() }
        thumb.writeBytes(ByteArray(1000) { 7 })
        File(storage, "Download/notes.txt").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(5000))

        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.ImageClean, null)
        val controller = Robolectric.buildActivity(PictureCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        // The page's content waits hidden for the scan, which runs off the main thread.
        val end = System.currentTimeMillis() + 15_000
        while (activity.contentContainer.visibility != View.VISIBLE) {
            assertTrue("the pictures never show", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        looper.idle()

        assertEquals(setOf(photo.path, thumb.path), activity.viewModel.allFiles.map { it.path }.toSet())
        assertEquals(View.VISIBLE, activity.headerView.visibility)
        // 3,000 bytes of pictures: "2.9" and the unit.
        assertEquals("2.9", (activity.bottomBar as TextView).text.toString())
        // The cache card holds the picture under a cache folder.
        assertEquals(View.VISIBLE, activity.cachePreview.value.visibility)
        assertEquals(listOf(thumb.path), activity.cachePreview.value.files.map { it.path })

        // The bin icon opens the bin of pictures.
        activity.findViewById<View>(R.id.icon_recycle_bin).performClick()
        val bin = shadowOf(activity).nextStartedActivity
        assertEquals(RecycleBinActivity::class.java.name, bin.component!!.className)
        assertEquals(ImageCleanType.FileType.IMAGE, bin.getSerializableExtra("FileType"))
        controller.pause().stop().destroy()
    }
}
