/*
 * Tests the picture cleaner screen and the screens it opens. Each test fakes mounted external
 * storage, writes files, resets the BigFileScanner singleton and starts ImageClean through
 * CleanFunctionLimiter. It then polls the main looper until contentContainer shows, since the scan
 * runs off the main thread. The tests check the pictures found and their total, the cache and
 * duplicate cards, and the bin button. They also follow the cache list through CleaningActivity
 * into the trash and open the duplicates list after its groups are cleared. forgetTheScan runs
 * after every test, so sizes and scanner state set on classes do not carry into the next one.
 */
package com.brilatia.clean.activity

import android.graphics.Rect
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import java.io.File
import java.time.Duration
import org.junit.After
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
import recyclebin.ImageCleanType
import trash.TrashManager

@RunWith(RobolectricTestRunner::class)
class PictureCleanActivityTest {

    /**
     * JUnit runs this after each test whether it passes or fails. The recorded sizes and the
     * scanner live on their classes, not on an activity, so they outlast the test's screens.
     */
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
        // The 2,000 bytes here plus the 1,000 of the thumbnail give the 3,000 bytes checked
        // further down.
        photo.writeBytes(ByteArray(2000) { it.toByte() })
        val thumb = File(storage, "Pictures/app/cache/thumb.png").apply { parentFile!!.mkdirs() }
        thumb.writeBytes(ByteArray(1000) { 7 })
        // This text file is larger than either picture but must not be counted, since it is not a
        // picture.
        File(storage, "Download/notes.txt").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(5000))

        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.ImageClean, null)
        // The controller is kept so that the activity can be driven to destroy at the end.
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

        // Only the two pictures are found; the text file is missing from allFiles.
        assertEquals(setOf(photo.path, thumb.path), activity.viewModel.allFiles.map { it.path }.toSet())
        assertEquals(View.VISIBLE, activity.headerView.visibility)
        // The total, the bin button and the quick cleaner's card lie whole on the screen.
        for (v in listOf(activity.bottomBar, activity.findViewById<View>(R.id.icon_recycle_bin), activity.quickCleanerEnter.value)) {
            // getGlobalVisibleRect is true when any part shows, so the test also compares the
            // visible height with the view's height to require the whole view on screen.
            assertTrue(Rect().let { v.height > 0 && v.getGlobalVisibleRect(it) && it.height() == v.height })
        }
        // 3,000 bytes of pictures: "2.9" and the unit.
        assertEquals("2.9", (activity.bottomBar as TextView).text.toString())
        // The cache card holds the picture under a cache folder.
        assertEquals(View.VISIBLE, activity.cachePreview.value.visibility)
        // Only the thumbnail lies under a folder named cache; the camera photo is not on this
        // card.
        assertEquals(listOf(thumb.path), activity.cachePreview.value.files.map { it.path })

        // The bin icon opens the bin of pictures.
        activity.findViewById<View>(R.id.icon_recycle_bin).performClick()
        val bin = shadowOf(activity).nextStartedActivity
        assertEquals(RecycleBinActivity::class.java.name, bin.component!!.className)
        // The bin is opened for the image type, passed as the serializable FileType extra.
        assertEquals(ImageCleanType.FileType.IMAGE, bin.getSerializableExtra("FileType"))
        // Ending the activity's life here runs its teardown before forgetTheScan resets the
        // scanner.
        controller.pause().stop().destroy()
    }

    @Test
    fun theCacheCardOpensItsPicturesUnderTheirDayAndTheDayChosenGoesToTheBin() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The same reset as in the first test, so this scan does not reuse files cached by it.
        BigFileScanner.instance = null
        val storage = Environment.getExternalStorageDirectory()
        File(storage, "DCIM/Camera/photo.jpg").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(2000) { it.toByte() })
        val thumb = File(storage, "Pictures/app/cache/thumb.png").apply { parentFile!!.mkdirs() }
        thumb.writeBytes(ByteArray(1000) { 7 })

        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.ImageClean, null)
        val activity = Robolectric.buildActivity(PictureCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (activity.contentContainer.visibility != View.VISIBLE) {
            assertTrue("the pictures never show", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        // The cache card's button opens its pictures.
        activity.cachePreview.value.findViewById<View>(R.id.picture_video_garbage_preview_btn).performClick()
        // The cache card's button starts VideoImageCleanFileListActivity, which the test builds
        // from the started intent.
        val list = Robolectric.buildActivity(VideoImageCleanFileListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The list loads off the main thread; its loading view hides once the rows are ready.
        while (list.getLoadingView().visibility == View.VISIBLE) {
            assertTrue("the list never shows", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        val rows = list.getRecyclerView()
        // Rows get view holders only after measure and layout.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        // The day's row (today, 1000 bytes), then the picture.
        val day = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(app.getString(R.string.today), day.findViewById<TextView>(R.id.time_tv).text.toString())
        // There are two items: the day's header and the one cached picture; the camera photo is
        // not on this list.
        assertEquals(2, rows.adapter!!.itemCount)

        // The day's check chooses its pictures; delete, confirmed, moves them to the bin.
        day.findViewById<View>(R.id.icon_selected).performClick()
        list.getDeleteButton().performClick()
        // android.R.id.button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        looper.idle()
        // As in the finder, the confirmation hands the files to CleaningActivity, which does the
        // work.
        val cleaning = Robolectric.buildActivity(CleaningActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        while (cleaning.flipper.displayedChild != 1) {
            assertTrue("timed out waiting for the clean", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        // The picture was moved rather than erased: it is gone from its path, and the trash has an
        // entry whose origin is that path.
        assertFalse(thumb.exists())
        assertTrue(TrashManager.instance.trashes.any { it.originFilePath == thumb.path })
        // The cleaning screen's result lies whole on the screen.
        looper.idle()
        val done = cleaning.findViewById<View>(R.id.clean_complete_size)
        assertTrue(Rect().let { done.height > 0 && done.getGlobalVisibleRect(it) && it.height() == done.height })
    }

    @Test
    fun aPictureAndItsCopyShowOnTheDuplicatesCardWhoseButtonOpensThem() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        BigFileScanner.instance = null
        val storage = Environment.getExternalStorageDirectory()
        val bytes = ByteArray(2000) { it.toByte() }
        File(storage, "DCIM/Camera/photo.jpg").apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        // The same bytes in the same folder make one group of two.
        File(storage, "DCIM/Camera/photo_copy.jpg").writeBytes(bytes)

        CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.ImageClean, null)
        val activity = Robolectric.buildActivity(PictureCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (activity.contentContainer.visibility != View.VISIBLE) {
            assertTrue("the pictures never show", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        // The page is laid out with the card of the copies: one group of two.
        looper.idleFor(Duration.ofSeconds(1))
        val card = activity.duplicatePreview.value
        assertEquals(View.VISIBLE, card.visibility)
        // The card counts files rather than groups: one group of two reads "2 files".
        assertEquals("2 files", card.findViewById<TextView>(R.id.clean_file_duplicate_num).text.toString())

        card.findViewById<View>(R.id.picture_video_garbage_preview_btn).performClick()
        // Only the target of the started intent is checked; the list itself is not built.
        assertEquals(DuplicateImageCleanFileListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDuplicatesListRecreatedInANewProcessOpensWithoutTheGroups() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // The files need not exist, since the page opened later is only checked to have no rows.
        DuplicateImageCleanFileListActivity.openListPage(
            app, listOf(listOf(File("a.jpg"), File("a_copy.jpg"))), "Duplicates", CleanMode.IMAGE_CLEAN, "duplicate"
        )
        val intent = shadowOf(app).nextStartedActivity
        // The system ended the process in the background: the groups the page was opened with are gone.
        DuplicateImageCleanFileListActivity::class.java.getField("duplicateFileGroups").set(null, null)

        // setup(Bundle()) passes a saved-state bundle, as the system does when it recreates an
        // activity.
        val activity = Robolectric.buildActivity(DuplicateImageCleanFileListActivity::class.java, intent).setup(Bundle()).get()
        // With the groups gone, the adapter is empty and creating the page still succeeds.
        assertEquals(0, activity.adapter.itemCount)
    }
}
