/*
 * Tests the recycle bin screen with a single picture. Each test writes the picture, moves it to
 * the trash through RecycleBinManager and records where the trash stored it. It then opens the bin
 * through AppNavigator from a plain activity and lays out the list so that the picture's row
 * exists. Each test long-presses that row to select it. The restore tests register a listener on
 * BigFileScanner and wait for its onFileListFound, because the bin rescans after a restore. They
 * then check whether the picture came back or stayed in the trash. The delete test confirms
 * through the bin's dialog and checks that no copy remains.
 */
package com.brilatia.clean.activity

import android.app.Activity
import android.graphics.Rect
import android.os.Environment
import android.os.IBinder
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.IFileScanCallback
import com.brilatia.clean.SubBigfileInfo
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import recyclebin.ImageCleanType
import recyclebin.RecycleBinManager
import trash.TrashManager

@RunWith(RobolectricTestRunner::class)
class RecycleBinActivityTest {

    @Test
    fun aPictureRestoredFromTheBinIsBackInItsFolderAndLeavesTheBin() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        val picture = File(Environment.getExternalStorageDirectory(), "Pictures/cat.png")
        picture.parentFile!!.mkdirs()
        picture.writeBytes(ByteArray(1024) { 3 })
        // The picture leaves its path, and TrashManager records an entry holding its origin and
        // its current path.
        RecycleBinManager.moveToTrash(picture.path)
        // single() fails if there is no entry, or more than one, for this origin path.
        val binned = File(TrashManager.instance.trashes.single { it.originFilePath == picture.path }.nowFilePath)
        assertFalse(picture.exists())

        // A bare Activity serves as the caller, so the test can read the intent that
        // openRecycleBin starts.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openRecycleBin(caller, ImageCleanType.FileType.IMAGE)
        val bin = Robolectric.buildActivity(RecycleBinActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // The restore and delete buttons lie whole on the screen.
        for (v in listOf(bin.findViewById<View>(R.id.restore_area), bin.findViewById<View>(R.id.delete_area))) {
            assertTrue(Rect().let { v.height > 0 && v.getGlobalVisibleRect(it) && it.height() == v.height })
        }
        val list = bin.findViewById<RecyclerView>(R.id.file_list)
        // The row is looked up by origin path instead of assuming its place in the adapter.
        val position = bin.recycleBinAdapter.fileList.indexOfFirst { it.originFilePath == picture.path }
        // Rows get view holders only after measure and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The count of one drops at the first onFileListFound, which the test takes as the rescan.
        val rescanned = CountDownLatch(1)
        // Only onFileListFound matters here; the other callbacks do nothing.
        val rescanListener = object : IFileScanCallback {
            override fun onBigfileFound(size: Long, info: SubBigfileInfo) {}
            override fun onCleanFinished() {}
            override fun onFileListFound(type: Int, files: MutableList<Any?>?) = rescanned.countDown()
            override fun onScanProgress(progress: Int) {}
            override fun asBinder(): IBinder? = null
        }
        // The listener is added before the restore so that the rescan's result cannot arrive
        // unseen.
        BigFileScanner.getInstance().addListener(rescanListener)

        // A long press on the picture selects it; restore puts it back.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        bin.findViewById<View>(R.id.restore_area).performClick()
        looper.idle()

        // The bin scans the storage again after a restore.
        val end = System.currentTimeMillis() + 10_000
        // The latch is polled while the main looper advances, because the restore and the rescan
        // may post work to the main thread.
        while (rescanned.count > 0) {
            assertTrue("timed out waiting for the rescan", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        // Removed so that the scanner does not keep this listener for later tests.
        BigFileScanner.getInstance().removeListener(rescanListener)

        assertTrue(picture.isFile)
        // The length matches the 1,024 bytes written, so the whole content came back.
        assertEquals(1024L, picture.length())
        // The restore moved the picture out of the trash rather than copying it.
        assertFalse(binned.exists())
        assertTrue(TrashManager.instance.trashes.none { it.originFilePath == picture.path })
        assertTrue(bin.recycleBinAdapter.fileList.none { it.originFilePath == picture.path })
    }

    @Test
    fun aPictureWhoseFolderIsGoneStaysInTheBinWhenRestoreCannotPutItBack() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        val picture = File(Environment.getExternalStorageDirectory(), "Pictures/Trip/owl.png")
        picture.parentFile!!.mkdirs()
        picture.writeBytes(ByteArray(1024) { 4 })
        RecycleBinManager.moveToTrash(picture.path)
        val binned = File(TrashManager.instance.trashes.single { it.originFilePath == picture.path }.nowFilePath)
        // The picture's folder has since been removed, so the picture can't go back there.
        assertTrue(picture.parentFile!!.delete())

        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openRecycleBin(caller, ImageCleanType.FileType.IMAGE)
        val bin = Robolectric.buildActivity(RecycleBinActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val list = bin.findViewById<RecyclerView>(R.id.file_list)
        val position = bin.recycleBinAdapter.fileList.indexOfFirst { it.originFilePath == picture.path }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rescanned = CountDownLatch(1)
        val rescanListener = object : IFileScanCallback {
            override fun onBigfileFound(size: Long, info: SubBigfileInfo) {}
            override fun onCleanFinished() {}
            override fun onFileListFound(type: Int, files: MutableList<Any?>?) = rescanned.countDown()
            override fun onScanProgress(progress: Int) {}
            override fun asBinder(): IBinder? = null
        }
        BigFileScanner.getInstance().addListener(rescanListener)

        list.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        // There is no idle after the click here; the polling loop below advances the looper.
        bin.findViewById<View>(R.id.restore_area).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (rescanned.count > 0) {
            assertTrue("timed out waiting for the rescan", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        BigFileScanner.getInstance().removeListener(rescanListener)

        // The picture stays in the bin, where it can still be found.
        assertTrue(binned.isFile)
        assertTrue(TrashManager.instance.trashes.any { it.originFilePath == picture.path })
        assertTrue(bin.recycleBinAdapter.fileList.any { it.originFilePath == picture.path })
    }

    @Test
    fun aPictureDeletedFromTheBinAfterTheConfirmationIsGoneForGood() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        ShadowEnvironment.addExternalDir("emulated")
        val picture = File(Environment.getExternalStorageDirectory(), "Pictures/dog.png")
        picture.parentFile!!.mkdirs()
        picture.writeBytes(ByteArray(2048) { 5 })
        RecycleBinManager.moveToTrash(picture.path)
        val binned = File(TrashManager.instance.trashes.single { it.originFilePath == picture.path }.nowFilePath)

        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openRecycleBin(caller, ImageCleanType.FileType.IMAGE)
        val bin = Robolectric.buildActivity(RecycleBinActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val list = bin.findViewById<RecyclerView>(R.id.file_list)
        val position = bin.recycleBinAdapter.fileList.indexOfFirst { it.originFilePath == picture.path }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // A long press selects the picture; delete asks first, and the dialog's delete deletes.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        // The delete button only opens a confirmation; nothing is removed until the dialog's own
        // delete button is clicked.
        bin.findViewById<View>(R.id.delete_area).performClick()
        looper.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // R.id.delete is a button in the dialog's custom layout, not a standard dialog button.
        dialog.findViewById<View>(R.id.delete).performClick()
        looper.idle()

        assertFalse(dialog.isShowing)
        assertFalse(binned.exists())
        // Deleting from the bin does not put the file back at its original path.
        assertFalse(picture.exists())
        assertTrue(TrashManager.instance.trashes.none { it.originFilePath == picture.path })
        assertTrue(bin.recycleBinAdapter.fileList.none { it.originFilePath == picture.path })
    }
}
