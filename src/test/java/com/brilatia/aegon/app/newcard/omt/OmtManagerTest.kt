/*
 * Tests the OmtManager singleton, which keeps its state between tests, so clearCache runs after
 * each one. A holder is first tied to a position with bindHolder and then shown with
 * show(container, holder, position); showing another holder puts the earlier one back to NONE and
 * GONE. reset() empties and hides the shown holder, but its effects are seen only after the main
 * looper idles, and a null container shows nothing.
 */
package com.brilatia.aegon.app.newcard.omt

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OmtManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * getInstance returns the same object in every test, so anything a test leaves in it reaches
     * the next one.
     */
    private val manager = OmtManager.getInstance()

    @After
    fun tearDown() = manager.clearCache()

    @Test
    fun onlyTheHolderOfTheLastDownloadingCardIsShown() {
        val container = FrameLayout(context)
        val first = OMTHolderView(context, null)
        val second = OMTHolderView(context, null)
        manager.bindHolder(first, 0)
        manager.bindHolder(second, 1)

        manager.show(container, first, 0)
        // Showing position 1 takes the state away from the holder shown for position 0.
        manager.show(container, second, 1)

        assertEquals(OmtManager.OMTState.NONE, first.state)
        assertEquals(View.GONE, first.visibility)
        assertEquals(OmtManager.OMTState.SHOWING, second.state)
        assertEquals(View.VISIBLE, second.visibility)
    }

    @Test
    fun resetEmptiesAndHidesTheShownHolderOnTheMainThread() {
        val holder = OMTHolderView(context, null)
        // A child view lets the test check that reset also empties the holder.
        holder.addView(View(context))
        manager.bindHolder(holder, 3)
        manager.show(FrameLayout(context), holder, 3)

        manager.reset()
        // reset's changes are seen only after the main looper runs, so asserting before this line
        // would still see the shown holder.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(OmtManager.OMTState.NONE, holder.state)
        assertEquals(View.GONE, holder.visibility)
        assertEquals(0, holder.childCount)
    }

    @Test
    fun noContainerShowsNothing() {
        val holder = OMTHolderView(context, null)
        // With no container, and without an earlier bindHolder, the holder stays at NONE.
        manager.show(null, holder, 0)
        assertEquals(OmtManager.OMTState.NONE, holder.state)
    }
}
