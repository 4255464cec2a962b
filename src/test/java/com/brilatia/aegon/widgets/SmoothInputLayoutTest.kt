/*
 * Tests that SmoothInputLayout shows and hides the pane assigned to inputPane, and that its
 * visibility listener hears each real change exactly once, with 1 for shown and 0 for hidden.
 */
package com.brilatia.aegon.widgets

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmoothInputLayoutTest {

    @Test
    fun panelOpensAndClosesAndTellsTheListenerOncePerChange() {
        val layout = SmoothInputLayout(RuntimeEnvironment.getApplication())
        val pane = View(layout.context)
        // The pane is assigned before showInput, since that is the view whose visibility is
        // checked.
        layout.inputPane = pane
        val states = ArrayList<Int>()
        layout.setOnVisibilityChangeListener { states.add(it) }

        layout.showInput()
        assertTrue(layout.isShowingInput)
        assertEquals(View.VISIBLE, pane.visibility)
        // Showing again while the pane is already shown must not notify the listener a second
        // time.
        layout.showInput()
        layout.hideInput()
        assertFalse(layout.isShowingInput)
        assertEquals(View.GONE, pane.visibility)
        // One show and one hide produce exactly 1 then 0; the repeated show adds nothing.
        assertEquals(listOf(1, 0), states)
    }
}
