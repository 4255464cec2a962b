/*
 * Tests the cleaner home screen, CleanMainActivity, opened from a bare caller activity through
 * AppNavigator.openCleanMain or a deep link. One test checks the eight tool rows, the size tip
 * produced by the video size stored in CleanSizeRecorder, and that a tap opens the video cleaner.
 * Two tests check, on a 360x800 dp screen, that the clean button, the tools, their labels and the
 * gallery's second card show whole. The last two reset GarbageCleaner's static flags and root dir,
 * create leftover folders under Android/data, and wait for the scan's totals to show.
 * CleanSizeRecorder.videoSize is reset after each test because it outlives the activity.
 */
package com.brilatia.clean.activity

import android.app.Activity
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.widgets.GalleryView
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.community.boundsInWindow
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import garbage.GarbageCleaner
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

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
        // openCleanMain starts the home screen from the caller, so the started intent is read from
        // the caller's shadow rather than the application's.
        AppNavigator.openCleanMain(caller, mapOf())
        val controller = Robolectric.buildActivity(CleanMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The list always holds eight tools here. Row 6 is checked as the video cleaner and row 0
        // as a tool without a tip.
        assertEquals(8, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val video = list.findViewHolderForAdapterPosition(6)!!.itemView
        assertEquals(app.getString(R.string.video_cleaner_title), video.findViewById<TextView>(R.id.function_name).text.toString())
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.function_tips).visibility)
        // 300 × 1024 × 1024 bytes shows as the whole number 300 followed by the MB unit string.
        assertEquals("300 " + app.getString(R.string.garbage_mb), video.findViewById<TextView>(R.id.function_tips).text.toString())
        val apps = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.GONE, apps.findViewById<View>(R.id.function_tips).visibility)

        video.performClick()
        assertEquals(VideoCleanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }

    /**
     * NATIVE graphics mode gives real font metrics, which the ink check below needs. The
     * qualifiers fix a phone-sized 360x800 dp screen.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun onAPhoneTheCleanerHomeShowsItsCleanButtonAndEveryToolWhole() {
        val app = RuntimeEnvironment.getApplication()
        // No earlier scan has found videos.
        CleanSizeRecorder.videoSize = 0L
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCleanMain(caller, mapOf())
        val controller = Robolectric.buildActivity(CleanMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        // A view counts as shown whole when it has a height and its visible rectangle is exactly
        // as tall and as wide as the view, so clipping by the window or a parent fails the check.
        val shownWhole = { v: View -> Rect().let { v.height > 0 && v.getGlobalVisibleRect(it) && it.height() == v.height && it.width() == v.width } }
        assertTrue(shownWhole(activity.itemViewClean.findViewById(R.id.click_now)))
        val tools = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(8, tools.childCount)
        for (i in 0 until tools.childCount) assertTrue("tool $i", shownWhole(tools.getChildAt(i)))
        // Each label's letters (their ink, measured with real fonts) lie on one line inside the label.
        for (i in 0 until tools.childCount) tools.getChildAt(i).findViewById<TextView>(R.id.function_name).run {
            val ink = Rect().also { paint.getTextBounds(text.toString(), 0, text.length, it) }
            // getTextBounds measures the ink from the text origin. The line's left offset plus
            // ink.right must therefore fit within the width minus both paddings, and the text must
            // take a single line.
            assertTrue("tool $i: '$text' ink $ink from ${layout.getLineLeft(0)} in $width", layout.lineCount == 1 && layout.getLineLeft(0) + ink.right <= width - totalPaddingLeft - totalPaddingRight)
        }
        controller.pause().stop().destroy()
    }

    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun onAPhoneTheCleanersBatteryCardShowsItsButtonWithAWordInsideTheCard() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCleanMain(caller, mapOf())
        val controller = Robolectric.buildActivity(CleanMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val gallery = controller.get().findViewById<GalleryView>(R.id.recycler_gallery)
        // The gallery's second card, as its auto-play or a swipe shows it.
        gallery.setCurrentItem(1)
        shadowOf(Looper.getMainLooper()).idle()

        val card = gallery.items[1]
        val button = card.findViewById<TextView>(R.id.click_now)
        assertTrue(button.text.isNotBlank())
        assertTrue("${button.boundsInWindow()} in ${card.boundsInWindow()}", card.boundsInWindow().contains(button.boundsInWindow()))
        assertEquals(0, button.layout.getEllipsisCount(0))
        assertTrue(button.height >= button.layout.height && button.width >= button.layout.getLineWidth(0))
        controller.pause().stop().destroy()
    }

    @Test
    fun theCleanerHomeOpenedWithStorageAllowedScansAtOnceAndShowsAllItFound() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // GarbageCleaner keeps static state. Clearing initialized, isScanning and the root dir
        // makes the page set the cleaner up afresh instead of reusing an earlier test's scan.
        GarbageCleaner.initialized = false
        GarbageCleaner.isScanning = false
        GarbageCleaner.cleanManager.setRootDir(null)
        // Storage can be written, so the page needs no permission; one uninstalled app left 4 KB.
        val data = File(Environment.getExternalStorageDirectory(), "Android/data")
        // 4096 bytes is shown as "4" with the KB unit, i.e. 4096 / 1024.
        File(data, "com.gone.first/files").apply { mkdirs() }.resolve("a.bin").writeBytes(ByteArray(4096))

        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCleanMain(caller, mapOf())
        val controller = Robolectric.buildActivity(CleanMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        val button = activity.itemViewClean.findViewById<TextView>(R.id.click_now)
        // The button's text changes to play_clean_now once the scan has results. The loop sleeps
        // in real time and advances the main looper 100 ms at a time so the scan's posted updates
        // run.
        while (button.text.toString() != app.getString(R.string.play_clean_now)) {
            assertTrue("the page did not scan", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        assertEquals("4", activity.findViewById<TextView>(R.id.all_size).text.toString())
        assertEquals(app.getString(R.string.garbage_kb), activity.findViewById<TextView>(R.id.size_right).text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun theCleanerHomeOpenedByALinkBeforeTheMePageScansOnceStorageIsAllowedAndShowsAllItFound() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A fresh process: the Me page, which also sets the cleaner up, has not been made.
        GarbageCleaner.initialized = false
        GarbageCleaner.isScanning = false
        GarbageCleaner.cleanManager.setRootDir(null)
        // Storage can't be written yet (the app's test folder is blocked), so the page asks for it.
        val blocker = File(Environment.getExternalStorageDirectory(), app.packageName).apply { parentFile!!.mkdirs(); delete(); writeText("") }
        // Leftovers of two uninstalled apps: 4 KB and 8 KB.
        val data = File(Environment.getExternalStorageDirectory(), "Android/data")
        File(data, "com.gone.first/files").apply { mkdirs() }.resolve("a.bin").writeBytes(ByteArray(4096))
        File(data, "com.gone.second/files").apply { mkdirs() }.resolve("b.bin").writeBytes(ByteArray(8192))

        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // DeepLinkHandler resolves the link and must start CleanMainActivity. The test then builds
        // the activity from that intent.
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://start-garbage-activity?sub_type=new_clean_home"), false)
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(CleanMainActivity::class.java.name, started.component!!.className)
        val controller = Robolectric.buildActivity(CleanMainActivity::class.java, started).setup()
        val activity = controller.get()

        // The user allows storage and comes back: the page scans.
        blocker.delete()
        // With the blocker gone, pause and resume run the page's resume path again, and the page
        // starts its scan there.
        controller.pause().resume()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        // The scan reports both finds on its thread before the main thread runs (a busy main thread).
        while (GarbageCleaner.isScanning) {
            assertTrue("the scan did not finish", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        val button = activity.itemViewClean.findViewById<TextView>(R.id.click_now)
        while (button.text.toString() != app.getString(R.string.play_clean_now)) {
            assertTrue("the scan did not finish", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        assertTrue(activity.itemViewClean.isSelected)
        // The total shown is the sum of both finds: 12 KB.
        assertEquals("12", activity.findViewById<TextView>(R.id.all_size).text.toString())
        assertEquals(app.getString(R.string.garbage_kb), activity.findViewById<TextView>(R.id.size_right).text.toString())
        // Taking the activity through pause, stop and destroy runs its teardown before the next
        // test.
        controller.pause().stop().destroy()
    }
}
