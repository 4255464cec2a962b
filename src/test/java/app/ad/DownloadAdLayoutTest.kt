/*
 * Under Robolectric, checks that DownloadAdLayout.notifyPreClick calls onAdShown of each
 * registered observer with the layout itself.
 */
package app.ad

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadAdLayoutTest {

    @Test
    fun notifyPreClickTellsObservers() {
        val layout = DownloadAdLayout(RuntimeEnvironment.getApplication())
        val shown = ArrayList<AdClickLayout>()
        layout.observers.add(object : AdClickLayout.ClickObserver {
            override fun onAdShown(view: AdClickLayout) {
                shown.add(view)
            }

            // Exposure reports are not recorded here.
            override fun reportAdExposure(view: AdClickLayout) {}
        })

        layout.notifyPreClick()

        // The list must hold the layout exactly once.
        assertEquals(listOf<AdClickLayout>(layout), shown)
    }
}
