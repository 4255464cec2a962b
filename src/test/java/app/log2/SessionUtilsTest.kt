package app.log2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionUtilsTest {

    class Page : Fragment()

    // After the activity is recreated the manager holds the restored tabs, and the host passes
    // fresh instances: switching to the second tab shows it and hides the first.
    @Test
    fun switchingTabsAfterRecreationShowsTheRestoredTab() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        SessionUtils.showFragments(controller.get().supportFragmentManager, android.R.id.content, 0, Page(), Page())

        controller.recreate()
        val manager = controller.get().supportFragmentManager
        SessionUtils.showFragments(manager, android.R.id.content, 1, Page(), Page())

        assertTrue(manager.findFragmentByTag("0Page-")!!.isHidden)
        assertFalse(manager.findFragmentByTag("1Page-")!!.isHidden)
    }
}
