/*
 * Checks SpaceItemDecoration on a real, laid-out RecyclerView of three items in both orientations.
 * A vertical list gets the gap as bottom offset and a horizontal one as right offset, on every
 * item but the last, and the other edge stays zero.
 */
package app.recycler2

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpaceItemDecorationTest {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Builds three 50-pixel items inside 1000 by 1000 pixels, so after layout all three are
     * attached children for getItemOffsets.
     */
    private fun laidOutList(orientation: Int): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, orientation, false)
        list.adapter = object : RecyclerView.Adapter<Holder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(50, 50) })

            override fun onBindViewHolder(holder: Holder, position: Int) {}
            override fun getItemCount() = 3
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        return list
    }

    /**
     * Asks the decoration for each attached child's offsets with a fresh State; the real list is
     * passed in, and the expected results depend on its orientation and on which child is last.
     */
    private fun offsets(list: RecyclerView, decoration: RecyclerView.ItemDecoration): List<Rect> =
        (0 until list.childCount).map { i ->
            Rect().also { decoration.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }
        }

    @Test
    fun verticalListGetsGapsBelowAllButTheLastItem() {
        val list = laidOutList(RecyclerView.VERTICAL)
        val rects = offsets(list, SpaceItemDecoration(12))
        // 12 goes below items 0 and 1 and nothing below item 2, so no gap trails the list.
        assertEquals(listOf(12, 12, 0), rects.map { it.bottom })
        assertEquals(listOf(0, 0, 0), rects.map { it.right })
    }

    @Test
    fun horizontalListGetsGapsRightOfAllButTheLastItem() {
        val list = laidOutList(RecyclerView.HORIZONTAL)
        val rects = offsets(list, SpaceItemDecoration(8))
        // In a horizontal list the gap of 8 moves to the right edge, again skipping the last item.
        assertEquals(listOf(8, 8, 0), rects.map { it.right })
        assertEquals(listOf(0, 0, 0), rects.map { it.bottom })
    }
}
