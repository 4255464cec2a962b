package com.brilatia.clean.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CleanMainActivityTest {

    @After
    fun forgetTheVideoScan() {
        CleanSizeRecorder.videoSize = 0L
    }

    @Test
    fun theCleanerHomeListsItsToolsWithTheSizeAnEarlierScanFoundAndATapOpensTheTool() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        // The video cleaner's last scan found 300 MB of videos (above the 100 MB level of a tip).
        CleanSizeRecorder.videoSize = 300L * 1024 * 1024

        // The Me page's cleaner entry (CleanEntranceClickListener).
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCleanMain(caller, mapOf())
        val controller = Robolectric.buildActivity(CleanMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(8, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val video = list.findViewHolderForAdapterPosition(6)!!.itemView
        assertEquals(app.getString(R.string.video_cleaner_title), video.findViewById<TextView>(R.id.function_name).text.toString())
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.function_tips).visibility)
        assertEquals("300 " + app.getString(R.string.garbage_mb), video.findViewById<TextView>(R.id.function_tips).text.toString())
        val apps = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.GONE, apps.findViewById<View>(R.id.function_tips).visibility)

        video.performClick()
        assertEquals(VideoCleanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }
}
