package app.filetools

import android.app.Activity
import java.io.File
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileUtils2Test {

    // A video file on a device with no app that plays it: opening it leaves the screen as it was.
    @Test
    fun openingAFileThatNoInstalledAppCanViewDoesNotCrash() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.application).checkActivities(true)
        val file = File(activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }

        FileUtils2.openFile(activity, file.path)

        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
