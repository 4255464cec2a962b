/*
 * Lays out a FlowLayout under an exact 100 px width and unbounded height, with fixed 40×10 px
 * children. It checks the rows formed, the measured height and where the children land, with and
 * without a line limit.
 */
package app.tag

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlowLayoutTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The children have no margins. A maxLines of 0 sets no limit. The layout pass uses the
     * measured size so the children get their positions.
     */
    private fun layoutWithTags(count: Int, maxLines: Int = 0): FlowLayout {
        val layout = FlowLayout(context)
        repeat(count) {
            val tag = View(context)
            tag.layoutParams = ViewGroup.MarginLayoutParams(40, 10)
            layout.addView(tag)
        }
        if (maxLines > 0) layout.setMaxLines(maxLines)
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        return layout
    }

    @Test
    fun tagsThatDoNotFitStartANewRow() {
        val layout = layoutWithTags(5)
        // 100 px holds two 40 px tags per row
        assertEquals(listOf(2, 2, 1), layout.mAllViews.map { it.size })
        // Three rows of 10 px give 30. The third child starts row two at left 0 and top 10.
        assertEquals(30, layout.measuredHeight)
        val third = layout.getChildAt(2)
        assertEquals(0, third.left)
        assertEquals(10, third.top)
    }

    @Test
    fun lineLimitHidesLaterRowsAndShrinksHeight() {
        val layout = layoutWithTags(5, maxLines = 1)
        assertEquals(1, layout.getMaxLines())
        // One row gives a height of 10. Child 2 sits on the hidden second row and gets width 0,
        // while child 1 in the shown row keeps its 40.
        assertEquals(10, layout.measuredHeight)
        assertEquals(0, layout.getChildAt(2).width)
        assertEquals(40, layout.getChildAt(1).width)
    }
}
