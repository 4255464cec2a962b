/*
 * Checks that BaseDownloadView views made with a screen's context get onDestroy when that screen
 * is destroyed, whether or not they are attached to it.
 */
package app.ui.download

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.brilatia.aegon.download.DownloadManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseDownloadViewTest {

    class Probe(context: Context) : BaseDownloadView(context, null) {
        var destroyed = false
        /**
         * The flag is set only after super returns, so true means the base onDestroy ran to its
         * end.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            destroyed = true
        }
    }

    // Download views made on a screen (one shown, one never attached) are cleaned up when the
    // screen is destroyed.
    @Test
    fun destroyingTheScreenCleansUpItsDownloadViews() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        DownloadManager.getInstance(controller.get())
        val shown = Probe(controller.get())
        val loose = Probe(controller.get())
        // Only this view is attached. The other one never is, yet the test expects both to be
        // destroyed.
        controller.get().setContentView(shown)

        // Drives the activity through its lifecycle to destroyed.
        controller.pause().stop().destroy()

        assertTrue(shown.destroyed)
        assertTrue(loose.destroyed)
    }
}
