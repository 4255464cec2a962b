/*
 * Checks that SlideAppsListPanel passes a tap on its subtitle view to the listener set with
 * setOnSubTitleClickListener, once and with that same view.
 */
package com.brilatia.aegon.widgets

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SlideAppsListPanelTest {
    /** A tap on the subtitle reaches the listener that was set for it. */
    @Test
    fun aTapOnTheSubtitleReachesItsListener() {
        // The panel is built with the application context and no attributes, so no activity is
        // needed.
        val panel = SlideAppsListPanel(RuntimeEnvironment.getApplication(), null)
        val tapped = ArrayList<View>()
        panel.setOnSubTitleClickListener { tapped += it }
        panel.subTitleView.performClick()
        // The listener is called exactly once and receives the subtitle view itself.
        assertEquals(listOf<View>(panel.subTitleView), tapped)
    }
}
