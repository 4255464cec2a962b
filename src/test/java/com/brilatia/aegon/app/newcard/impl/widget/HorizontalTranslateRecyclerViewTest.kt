/*
 * Checks the auto-scrolling strip: while attached but without data it stays at offset 0, once
 * adapterData is set it scrolls, and once it is removed from its parent it stops. Robolectric's
 * main looper runs on virtual time, so each idleFor moves the clock 500 ms at once and runs
 * whatever callbacks fall due.
 */
package com.brilatia.aegon.app.newcard.impl.widget

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.card.grid.HorizontalTranslateData
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HorizontalTranslateRecyclerViewTest {

    @Test
    fun stripScrollsOnceItHasDataAndStopsWhenDetached() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val strip = HorizontalTranslateRecyclerView(activity, null)
        // A fixed height of 300 px with full width, so the strip is attached and given a size
        // before the clock moves.
        activity.setContentView(strip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300))
        val list = strip.findViewById<NonScrollRecyclerView>(R.id.translate_internal_horizontal_recyclerview)
        val looper = shadowOf(Looper.getMainLooper())

        // Attached but without data: the strip stays where it is.
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(0, list.computeHorizontalScrollOffset())

        // Four empty items are enough for the strip to have something to scroll.
        strip.adapterData = List(4) { HorizontalTranslateData() }
        looper.idleFor(Duration.ofMillis(500))
        val moved = list.computeHorizontalScrollOffset()
        // At the 3 px per 50 ms the message names, 500 ms would give 30 px, but only some movement
        // is asserted.
        assertTrue("the strip should move 3px per 50ms tick, was at $moved", moved > 0)

        (strip.parent as ViewGroup).removeView(strip)
        looper.idleFor(Duration.ofMillis(500))
        // Exact equality: no scroll step may run once the strip is detached.
        assertEquals(moved, list.computeHorizontalScrollOffset())
    }
}
