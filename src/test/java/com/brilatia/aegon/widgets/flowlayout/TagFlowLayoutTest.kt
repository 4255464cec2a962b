/*
 * Exercises two tag containers. TagFlowLayout is a view group filled from a BaseItemBinder whose
 * tags take clicks and selection; TagFlowLayoutManager is a RecyclerView layout manager that wraps
 * tags into lines. The first three tests build a TagFlowLayout, click its CheckableTag children,
 * and read selectedList and the positions recorded by the click listener. The margin test reads
 * the layout params the layout gives a child. The remaining tests build a RecyclerView through
 * tagList, run measure and layout by hand with exact or unspecified specs, and check child counts,
 * text, measured height and child tops.
 */
package com.brilatia.aegon.widgets.flowlayout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tag.BaseItemBinder
import app.tag.CheckableTag
import app.tag.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TagFlowLayoutTest {

    /**
     * Builds a three-tag layout (a, b, c) with the given selection limit. Each click the layout
     * reports is appended to clicked, so a test can check both which positions were clicked and
     * their order.
     */
    private fun layout(maxSelect: Int, clicked: MutableList<Int>): TagFlowLayout {
        val layout = TagFlowLayout(RuntimeEnvironment.getApplication())
        layout.setMaxSelectCount(maxSelect)
        layout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(position: Int, view: View) {
                clicked.add(position)
            }
        })
        layout.adapter = object : BaseItemBinder<String>(listOf("a", "b", "c")) {
            override fun getView(parent: FlowLayout, position: Int, data: String): View =
                TextView(parent.context).apply { text = data }
        }
        return layout
    }

    /**
     * The binder returns plain TextViews, yet the children cast to CheckableTag, so the layout
     * wraps each binder view in a tag before adding it.
     */
    private fun tag(layout: TagFlowLayout, i: Int) = layout.getChildAt(i) as CheckableTag

    @Test
    fun singleChoiceMovesTheSelection() {
        val clicked = ArrayList<Int>()
        val layout = layout(1, clicked)
        assertEquals(3, layout.childCount)
        // With a limit of 1, the second click moves the selection from 0 to 1 instead of being
        // refused. Both clicks still reach the listener, so clicked ends as [0, 1].
        tag(layout, 0).performClick()
        tag(layout, 1).performClick()
        assertFalse(tag(layout, 0).isChecked)
        assertTrue(tag(layout, 1).isChecked)
        assertEquals(setOf(1), layout.selectedList)
        assertEquals(listOf(0, 1), clicked)
    }

    @Test
    fun customTagMarginReplacesTheViewsOwnMargins() {
        val layout = TagFlowLayout(RuntimeEnvironment.getApplication())
        layout.customTagMargin = true
        layout.tagMarginLeft = 4
        layout.tagMarginTop = 2
        layout.adapter = object : BaseItemBinder<String>(listOf("a")) {
            override fun getView(parent: FlowLayout, position: Int, data: String): View =
                TextView(parent.context).apply {
                    layoutParams = android.view.ViewGroup.MarginLayoutParams(10, 10).apply { setMargins(9, 9, 9, 9) }
                }
        }
        // Margins are given in dp and converted to pixels with the display density, then rounded;
        // at density 1.5, for example, 4 becomes 6 and 2 becomes 3. The right margin is 0 because
        // the view's own margins of 9 are replaced, not added to.
        val density = RuntimeEnvironment.getApplication().resources.displayMetrics.density
        val params = tag(layout, 0).layoutParams as android.view.ViewGroup.MarginLayoutParams
        assertEquals(Math.round(4 * density), params.leftMargin)
        assertEquals(Math.round(2 * density), params.topMargin)
        assertEquals(0, params.rightMargin)
    }

    @Test
    fun selectionStopsAtTheLimitAndTapsDeselect() {
        // With a limit of 2, the third click is refused, leaving {0, 1}. A click on the already
        // selected tag 0 then deselects it, leaving {1}.
        val layout = layout(2, ArrayList())
        tag(layout, 0).performClick()
        tag(layout, 1).performClick()
        tag(layout, 2).performClick()
        assertEquals(setOf(0, 1), layout.selectedList)
        tag(layout, 0).performClick()
        assertEquals(setOf(1), layout.selectedList)
    }

    /** A tag list laid out by [manager] with [count] text-view tags; [bind] sizes and labels tag [position]. */
    private fun tagList(manager: TagFlowLayoutManager, count: () -> Int, bind: TextView.(position: Int) -> Unit): RecyclerView {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        // Item animations are turned off so that views RecyclerView is animating away do not stay
        // attached as children when the child counts are read.
        list.itemAnimator = null
        list.layoutManager = manager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = count()
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                (holder.itemView as TextView).bind(position)
        }
        return list
    }

    /** A one-line tag list narrowed so that only two tags fit keeps just those two. */
    @Test
    fun aOneLineListNarrowedKeepsOnlyTheTagsThatFit() {
        // Each tag is 100x50. The first pass at width 1000 fits all five on the single allowed
        // line. Width 250 then fits only two tags (100 + 100 ≤ 250, while a third would need 300),
        // so the manager must drop the other three.
        val list = tagList(TagFlowLayoutManager(1), { 5 }) { layoutParams = RecyclerView.LayoutParams(100, 50) }
        for (width in listOf(1000, 250)) {
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, width, 100)
        }
        assertEquals(2, list.childCount)
    }

    /** A tag list whose data shrinks and changes shows just the new tags. */
    @Test
    fun aTagListWhoseDataChangesShowsOnlyTheNewTags() {
        var tags = listOf("a", "b", "c")
        val list = tagList(TagFlowLayoutManager(), { tags.size }) {
            layoutParams = RecyclerView.LayoutParams(100, 50)
            text = tags[it]
        }
        // The first pass lays out a, b and c. The second swaps tags to [x] and calls
        // notifyDataSetChanged; because the bind lambda reads the variable tags, it sees the new
        // list. The three old views must be removed, leaving one child labelled x.
        for (data in listOf(tags, listOf("x"))) {
            tags = data
            list.adapter!!.notifyDataSetChanged()
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 100)
        }
        assertEquals(1, list.childCount)
        assertEquals("x", (list.getChildAt(0) as TextView).text.toString())
    }

    /** A tag list measured with no height limit, as a vertically scrolling parent does, is as tall as its tags. */
    @Test
    fun aTagListInAScrollingParentIsAsTallAsItsTags() {
        val list = tagList(TagFlowLayoutManager(), { 2 }) {
            minimumHeight = 50
            layoutParams = RecyclerView.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // An UNSPECIFIED height spec of 0 is what a vertically scrolling parent passes. Two
        // 100-wide tags share one line at width 1000, so the height is one tag's minimum height,
        // 50, not 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(50, list.measuredHeight)
    }

    /** A tall tag moved to the next line sets that line's height, and the tag after the next wrap sits below it. */
    @Test
    fun aTallTagMovedToTheNextLineKeepsTheLinesApart() {
        val heights = listOf(20, 20, 50, 20, 20)
        val list = tagList(TagFlowLayoutManager(), { heights.size }) { layoutParams = RecyclerView.LayoutParams(100, heights[it]) }
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 250, 200)
        assertEquals(listOf(0, 0, 20, 20, 70), (0 until list.childCount).map { list.getChildAt(it).top })
    }
}
