/*
 * Checks the shared ClickTracker singleton. Binds reported through either entry point are stored
 * per item view. beforeClick and afterClick track nested clicks: ending an inner click restores
 * the outer view, and each finished click is counted. Because the instance is shared across tests,
 * counts are compared against the values read at the start.
 */
package tracking

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClickTrackerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun bindUnderAnyNameRecordsPositionOfTheItemView() {
        val itemView = View(context)
        val holder = object : RecyclerView.ViewHolder(itemView) {}
        // The holder-side hook records position 3 and id 42 against the item view.
        ClickTracker.Holder.instance.onRecyclerBindViewHolder(holder, 3, 42L)
        assertEquals(3, ClickTracker.instance.getBoundItem(itemView)!!.position)
        // A second report for the same item view replaces the first, so the id read back is the
        // newer one, 7.
        ClickTracker.instance.reportBindViewHolder(holder, 5, 7L)
        assertEquals(7L, ClickTracker.instance.getBoundItem(itemView)!!.itemId)
    }

    @Test
    fun clickInProgressEndsWithTheAfterHook() {
        val tracker = ClickTracker.instance
        val view = View(context)
        val before = tracker.clickCount
        tracker.beforeClick(view)
        assertSame(view, tracker.clickingView)
        tracker.afterClick(view)
        assertNull(tracker.clickingView)
        // One before/after pair adds exactly one to clickCount, measured from the starting value
        // since other tests touch the same count.
        assertEquals(before + 1, tracker.clickCount)
    }

    @Test
    fun aNestedClickHandsTheClickBackToTheOuterView() {
        val tracker = ClickTracker.instance
        val outer = View(context)
        val inner = View(context)
        tracker.beforeClick(outer)
        tracker.beforeClick(inner)
        // Ending the inner click brings back the outer view, so clicks nest like a stack.
        tracker.afterClick(inner)
        assertSame(outer, tracker.clickingView)
        tracker.afterClick(outer)
        assertNull(tracker.clickingView)
    }
}
