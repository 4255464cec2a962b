/*
 * Drives an image clean from start to finish under Robolectric. A picture is written to shadow
 * external storage and handed to the cleaning screen for the recycle bin. The test then pumps the
 * main looper until that screen flips to its second page. Finally it opens the recycle bin screen
 * and checks three things: the picture left its folder, it is listed exactly once, and its moved
 * copy still holds all 2048 bytes. Each screen is built from the intent the caller recorded as its
 * next started activity, so the launch and build calls must keep this order.
 */
package recyclebin

import android.app.Activity
import android.os.Environment
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.CleanMode
import com.brilatia.clean.activity.CleaningActivity
import com.brilatia.clean.activity.RecycleBinActivity
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import java.io.File
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
class RecycleBinManagerTest {

    @Test
    fun aPictureCleanedIntoTheBinLeavesItsFolderAndIsListedInTheBin() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // Both storage permissions are granted on the application's shadow before any screen
        // starts, so permission checks made by the screens see them as held.
        shadowOf(app).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
        // Gives the shadow environment an external storage volume, under which the picture's
        // folders are then created.
        ShadowEnvironment.addExternalDir("emulated")
        val picture = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg")
        picture.parentFile!!.mkdirs()
        // The contents are an arbitrary wrapping byte pattern; only the size, 2048, is checked
        // after the move.
        picture.writeBytes(ByteArray(2048) { it.toByte() })

        // The picture cleaner's confirm hands the chosen paths to the cleaning screen, into the bin.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The launcher only records an intent on the caller, which is why the caller must be a
        // real built activity; the next line builds the cleaning screen from that intent.
        CleaningActivity.CleaningLauncher.startCleaningFromPaths(
            caller, arrayOf(picture.path), "Pictures", CleanMode.IMAGE_CLEAN, false, true
        )
        val cleaning = Robolectric.buildActivity(CleaningActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Each pass sleeps 20 ms of real time so background work can progress, then advances the
        // paused main looper by 200 ms of simulated time. The 10 s wall-clock deadline fails the
        // test instead of letting it hang.
        val end = System.currentTimeMillis() + 10_000
        while (cleaning.flipper.displayedChild != 1) {
            assertTrue("timed out waiting for the clean", System.currentTimeMillis() < end)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(200))
        }

        assertFalse(picture.exists())
        AppNavigator.openRecycleBin(caller, ImageCleanType.FileType.IMAGE)
        val bin = Robolectric.buildActivity(RecycleBinActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // single fails when no entry or more than one entry has the original path, so a duplicate
        // record also fails here.
        val listed = bin.recycleBinAdapter.fileList.single { it.originFilePath == picture.path }
        assertTrue(File(listed.nowFilePath).isFile)
        assertEquals(2048L, File(listed.nowFilePath).length())
        // Counts the items of the adapter attached to the on-screen list, not only the adapter's
        // backing list.
        assertEquals(1, bin.findViewById<RecyclerView>(R.id.file_list).adapter!!.itemCount)
    }
}
