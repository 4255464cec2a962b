/*
 * Tests the per-app scan screen, the file list screen it opens and the cleaning screen it hands
 * over to. The first two tests put files under emulated external storage and start AppClean with a
 * package_name extra. They then poll until specialCleanAdapter stops scanning and rubbishAdapter
 * has a root, and check which found files are chosen and what deletion removes. The third test
 * skips the scan: it builds a RubbishNode over three files by hand and opens
 * AppCleanFileListActivity through AppCleanerManager.jumpToFileListPage. It then checks how the
 * age groups redraw after one file is deleted. AppCleanerManager's shared scan state is cleared
 * after every test.
 */
package com.brilatia.clean.activity

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.appcleaner.core.RubbishDefinition
import com.brilatia.clean.appcleaner.core.RubbishNode
import file2.FileEntry
import file2.JavaFileEntry
import com.liulishuo.okdownload.OkDownloadProvider
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class AppCleanScanActivityTest {

    @After
    fun forgetTheScan() {
        // The cleaner keeps each app's scan for the process; the next test's storage is another.
        AppCleanerManager.rubbishGroups.clear()
        AppCleanerManager.unusableIds.clear()
    }

    @Test
    fun theAppCleanerOpenedForAnAppDeletesTheCacheItsScanFinds() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        val storage = Environment.getExternalStorageDirectory()
        // The short-video app's picture cache (cleaned when chosen) and a picture it saved (kept).
        val cached = File(storage, "Android/data/com.zhiliaoapp.musically/cache/picture/a1.jpg")
        cached.parentFile!!.mkdirs()
        cached.writeBytes(ByteArray(3000))
        val saved = File(storage, "DCIM/tiktok/dance.jpg")
        saved.parentFile!!.mkdirs()
        saved.writeBytes(ByteArray(5000))

        // A link's app cleaner naming the app: the app list with the app's scan screen on top.
        CleanFunctionLimiter.startFunctionActivities(
            app, CleanFunctionLimiter.CleanFunction.AppClean, mapOf("package_name" to "com.zhiliaoapp.musically")
        )
        // With a package_name extra, two intents are sent. The first is the scan screen, which the
        // test builds; the second is the app list, which the next assert reads.
        val scan = Robolectric.buildActivity(AppCleanScanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(AppCleanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        // The loop waits until both conditions hold: the special-clean scan has stopped and the
        // rubbish tree's root is set. The asserts below read from both.
        while (scan.specialCleanAdapter.scanning || scan.rubbishAdapter.rootEntity == null) {
            assertTrue("timed out waiting for the scan", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        looper.idle()

        // Both files are found; only the cache is chosen for cleaning.
        assertEquals(listOf(cached.path), scan.rubbishAdapter.rootEntity!!.getSelectedFiles().map { it.getPath() })
        // The saved picture is found under the extra map's Image category but is not selected, so
        // cleaning leaves it in place.
        assertEquals(listOf(saved.path), scan.extraRubbishMap.getValue("Image").getFiles().map { it.getPath() })
        assertEquals(emptyList<String>(), scan.extraRubbishMap.getValue("Image").getSelectedFiles().map { it.getPath() })

        // The clean button starts CleaningActivity. Its flipper moving to child 1 is taken as the
        // end of the clean. The loop reuses the scan's deadline, so the scan and the clean share
        // one 15 s limit.
        scan.cleanButton.performClick()
        val cleaning = Robolectric.buildActivity(CleaningActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        while (cleaning.flipper.displayedChild != 1) {
            assertTrue("timed out waiting for the clean", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }

        // After cleaning, the cache file is gone, the saved picture remains and the scan screen is
        // finishing.
        assertFalse(cached.exists())
        assertTrue(saved.exists())
        assertTrue(scan.isFinishing)
    }

    @Test
    fun aFoundCategoryOfTheAppCleanerOpensItsFilesByAgeAndTheChosenOnesAreDeleted() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        val storage = Environment.getExternalStorageDirectory()
        // Two pictures that the short-video app saved: one of today, one of 100 days ago.
        val saved = File(storage, "DCIM/tiktok/dance.jpg")
        saved.parentFile!!.mkdirs()
        saved.writeBytes(ByteArray(5000))
        val old = File(storage, "DCIM/tiktok/old.jpg")
        old.writeBytes(ByteArray(7000))
        // 100 days is 100 × 24 × 3600 × 1000 = 8,640,000,000 ms. The 100L makes the product a
        // Long, since this value is larger than an Int can hold.
        old.setLastModified(System.currentTimeMillis() - 100L * 24 * 3600 * 1000)

        CleanFunctionLimiter.startFunctionActivities(
            app, CleanFunctionLimiter.CleanFunction.AppClean, mapOf("package_name" to "com.zhiliaoapp.musically")
        )
        val scan = Robolectric.buildActivity(AppCleanScanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (scan.specialCleanAdapter.scanning || scan.rubbishAdapter.rootEntity == null) {
            assertTrue("timed out waiting for the scan", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }
        looper.idle()
        // The rows are laid out by hand so that child 0, the pictures' row, exists to be clicked.
        val rows = scan.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)

        // A tap on the pictures' row opens its files, grouped by their age.
        rows.getChildAt(0).performClick()
        val list = Robolectric.buildActivity(AppCleanFileListActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        val groups = list.findViewById<RecyclerView>(R.id.rv_list)
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        groups.layout(0, 0, 1080, 4000)
        // Today's file falls in the within-a-week group and the 100-day-old file in the
        // within-6-months group, so exactly these two headers show, in this order.
        assertEquals(listOf(app.getString(R.string.within_a_week), app.getString(R.string.within_6_months)),
            (0 until groups.childCount).map { groups.getChildAt(it).findViewById<TextView>(R.id.node_name).text.toString() })

        // As the asserts below show, this click followed by the delete button deletes both
        // pictures.
        list.findViewById<View>(R.id.tv_button_start).performClick()
        list.getDeleteButton().performClick()
        assertFalse(saved.exists())
        assertFalse(old.exists())
    }

    @Test
    fun aListOfFilesThatTurnsToPicturesWhenItsOtherFileIsDeletedShowsThemBesideTheOtherPictures() {
        val app = RuntimeEnvironment.getApplication()
        // The files sit in the app's private files folder, so this test needs no external storage,
        // no permissions and no scan.
        val storage = File(app.filesDir, "files")
        storage.mkdirs()
        // This week: a note and a picture, shown as a list; 100 days ago: a picture, shown as a grid.
        val note = File(storage, "notes.txt").apply { writeBytes(ByteArray(9000)) }
        val picture = File(storage, "beach.jpg").apply { writeBytes(ByteArray(8000)) }
        // The picture is dated one hour back and the note keeps its current time, so both fall in
        // this week's group.
        picture.setLastModified(System.currentTimeMillis() - 3600_000L)
        val old = File(storage, "old.jpg").apply { writeBytes(ByteArray(3000)) }
        old.setLastModified(System.currentTimeMillis() - 100L * 24 * 3600 * 1000)
        // The node is built directly over the three files and handed to jumpToFileListPage, which
        // starts the list screen with that data.
        val files = mutableListOf<FileEntry>(JavaFileEntry(note), JavaFileEntry(picture), JavaFileEntry(old))
        AppCleanerManager.jumpToFileListPage(app, AppCleanFileListActivity.RubbishData(
            RubbishNode("Files", RubbishDefinition("Files", false), "", false, files, emptyList()),
            AppCleanInfo("Files", "", "com.example.files")
        ))
        val list = Robolectric.buildActivity(AppCleanFileListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val groups = list.findViewById<RecyclerView>(R.id.rv_list)
        // Measures and lays out the group list at a fixed 1080x4000 so that every group and its
        // inner rows get views. It is called again after each change that redraws the list.
        fun layOut() {
            groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            groups.layout(0, 0, 1080, 4000)
        }
        layOut()
        // The week's group is opened and its note chosen and deleted.
        groups.getChildAt(0).findViewById<View>(R.id.header_root).performClick()
        layOut()
        // The opened week group shows its two files. Its first row is the note, whose select
        // control is clicked so that the delete removes only the note.
        val week = groups.getChildAt(0).findViewById<RecyclerView>(R.id.app_clean_file_list)
        assertEquals(2, week.childCount)
        week.getChildAt(0).findViewById<View>(R.id.clean_file_select_status).performClick()
        list.getDeleteButton().performClick()
        layOut()

        assertFalse(note.exists())
        assertTrue(picture.exists() && old.exists())
        // Both groups now show their pictures.
        for (i in 0 until groups.childCount) {
            val rows = groups.getChildAt(i).findViewById<RecyclerView>(R.id.app_clean_file_list)
            assertEquals(1, rows.childCount)
            assertNotNull(rows.getChildAt(0).findViewById<View>(R.id.iv_select))
        }
    }
}
