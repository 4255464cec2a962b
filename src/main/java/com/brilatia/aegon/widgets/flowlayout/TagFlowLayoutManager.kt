/*
 * Lays out RecyclerView children as wrapping rows, starting a new row when a child would pass the
 * right padding edge. Auto-measure is off, so onMeasure adds a view for each adapter position,
 * measures it and works out the content size with the row arithmetic. It stops at maxLines and
 * reports the child and line counts to onLayoutCallback. onLayoutChildren then repeats the same
 * arithmetic over the attached children to place them, mirrors positions in RTL, and recycles
 * children past the line limit. A maxLines of 0 or below means no limit.
 */
package com.brilatia.aegon.widgets.flowlayout

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * horizontalSpacing is added between children in a row and verticalSpacing between rows;
 * onLayoutCallback receives the measured child count and the line count.
 */
class TagFlowLayoutManager(
    @JvmField val maxLines: Int = 0,
    private val horizontalSpacing: Int = 0,
    private val verticalSpacing: Int = 0,
    private val onLayoutCallback: ((Int, Int) -> Unit)? = null
) : RecyclerView.LayoutManager() {

    /**
     * Items without their own params wrap their content on both axes.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * With auto-measure off, RecyclerView hands measuring to the onMeasure override below, so
     * children are added and measured there before onLayoutChildren runs.
     */
    override fun isAutoMeasureEnabled(): Boolean = false

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        recycler ?: return
        removeAndRecycleAllViews(recycler)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        recycler ?: return
        state ?: return

        // 1 is View.LAYOUT_DIRECTION_RTL.
        val isLayoutRtl = layoutDirection == 1
        var top = paddingTop
        var left = paddingLeft

        // Children may reach avaliableWidth + paddingLeft, the inner edge of the right padding.
        val avaliableWidth = width - paddingLeft - paddingRight
        var lineHeight = 0
        var maxChildWidth = 0
        var maxRight = 0
        var maxBottom = 0
        // totalLine counts rows from 1 and is compared with maxLines.
        var totalLine = 1

        val childCount = getChildCount()
        // Once one child is dropped for the line limit, shouldBreak recycles every later child
        // too.
        var shouldBreak = false
        for (i in 0 until childCount) {
            // Each child removed below shifts the later ones down by one index.
            val child = getChildAt(i - (childCount - getChildCount())) ?: continue
            if (shouldBreak) {
                removeAndRecycleView(child, recycler)
                continue
            }

            // Children were measured and attached in onMeasure, so their sizes are only read here.
            val childHeight = getDecoratedMeasuredHeight(child)
            val childWidth = getDecoratedMeasuredWidth(child)

            // 获取 margin
            val layoutParams = child.layoutParams as? ViewGroup.MarginLayoutParams
            val leftMargin = layoutParams?.leftMargin ?: 0
            val rightMargin = layoutParams?.rightMargin ?: 0
            val topMargin = layoutParams?.topMargin ?: 0
            val bottomMargin = layoutParams?.bottomMargin ?: 0

            val horizontalMargin = leftMargin + rightMargin
            val verticalMargin = topMargin + bottomMargin

            val lastLineHeight = lineHeight
            lineHeight = maxOf(lineHeight, childHeight + verticalMargin)
            maxChildWidth = maxOf(maxChildWidth, childWidth + horizontalMargin)

            Log.d("TagFlowLayoutManager", "measure child: width=$childWidth, height=$childHeight")

            var childBottom = top + childHeight + verticalMargin
            var childRight = left + childWidth + horizontalMargin
            // 下一个 child 的起始位置
            var nextLeft = left
            var nextTop = top

            // A child ending exactly on the edge also triggers this branch: it stays on the
            // current row, which then closes, while a child that passes the edge is moved down.
            if (childRight >= avaliableWidth + paddingLeft) {
                // With the limit reached, only a child that truly passes the edge is dropped; an
                // exact fit stays on the last row.
                if (1 <= maxLines && maxLines <= totalLine) {
                    if (childRight > avaliableWidth + paddingLeft) {
                        removeAndRecycleView(child, recycler)
                        shouldBreak = true
                        continue
                    }
                }
                nextTop = top + lineHeight + verticalSpacing
                nextLeft = paddingLeft
                // 超出可用宽度时换到下一行
                if (childRight > avaliableWidth + paddingLeft) {
                    // Moves the overflowing child down one line and back to paddingLeft while
                    // keeping its width. For example, left 200, width with margins 100 and
                    // paddingLeft 16 turn childRight 300 into 116. The line above keeps the
                    // height it had without this child, and the new line starts at its height.
                    childBottom += lastLineHeight + verticalSpacing
                    childRight = childRight - left + paddingLeft
                    top += lastLineHeight + verticalSpacing
                    left = paddingLeft
                    nextTop = top
                    lineHeight = childHeight + verticalMargin
                } else {
                    // The row is closed by the exact fit, so the next row's height starts from 0.
                    lineHeight = 0
                }
                ++totalLine
            }

            maxRight = maxOf(childRight, maxRight)
            maxBottom = maxOf(childBottom, maxBottom)

            // In RTL the horizontal position is mirrored against the width, so the running left becomes
            // the distance from that edge.
            if (isLayoutRtl) {
                // For example, width 400, left 16 and a child of 100 with margins give 284 to 384.
                val childLeft = width - left - childWidth - horizontalMargin
                val childRight = width - left
                layoutDecoratedWithMargins(
                    child, childLeft, top, childRight, childBottom
                )
            } else {
                layoutDecoratedWithMargins(
                    child, left, top, childRight, childBottom
                )
            }

            // Left and top advance here the same way as in onMeasure, so positions agree with the
            // size measured there.
            left = nextLeft + childWidth + horizontalMargin + horizontalSpacing
            top = nextTop
        }
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int,
    ) {
        // With no items, old children are recycled and the base class measures the empty list.
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }

        // In a pre-layout pass the old children are recycled before being rebuilt below.
        if (state.isPreLayout) {
            removeAndRecycleAllViews(recycler)
        }

        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        // widthValue and heightValue are the spec sizes minus padding; this first
        // setMeasuredDimension is replaced by the final one below.
        val widthValue = View.MeasureSpec.getSize(widthSpec) - paddingLeft - paddingRight
        val heightValue = View.MeasureSpec.getSize(heightSpec) - paddingTop - paddingBottom
        setMeasuredDimension(widthValue, heightValue)

        var left = paddingLeft
        var top = paddingTop
        val childCount = state.itemCount
        var lineHeight = 0
        var maxChildWidth = 0
        var maxRight = 0
        var maxBottom = 0
        var maxLineNum = 1
        var measuredChildCount = 0
        // Detaching all attached children into the scrap lets getViewForPosition reuse them.
        detachAndScrapAttachedViews(recycler)
        for (i in 0 until childCount) {
            // The recycler hands back each attached child for its position, rebound when its data
            // changed; children left in the scrap are removed after layout.
            val child = recycler.getViewForPosition(i).also { addView(it) }
            val childHeight: Int
            val childWidth: Int
            val childHeightSpec: Int
            val childWidthSpec: Int
            // Missing layout params count as MATCH_PARENT. Like WRAP_CONTENT it is negative, so
            // the child is measured AT_MOST the available size, or with no limit on its height
            // while the list's own height is UNSPECIFIED. A non-negative size is measured EXACTLY.
            val height = child.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
            if (height >= 0) {
                childHeight = child.layoutParams!!.height
                childHeightSpec = View.MeasureSpec.EXACTLY
            } else {
                childHeight = heightValue
                childHeightSpec = if (heightMode == View.MeasureSpec.UNSPECIFIED) heightMode else View.MeasureSpec.AT_MOST
            }

            // Unlike height, width is always measured AT_MOST the inner width, even when the
            // parent width is UNSPECIFIED.
            val width = child.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            if (width >= 0) {
                childWidth = child.layoutParams!!.width
                childWidthSpec = View.MeasureSpec.EXACTLY
            } else {
                childWidth = widthValue
                childWidthSpec = View.MeasureSpec.AT_MOST
            }

            // 确定child宽高
            child.measure(
                View.MeasureSpec.makeMeasureSpec(childWidth, childWidthSpec),
                View.MeasureSpec.makeMeasureSpec(childHeight, childHeightSpec)
            )

            // Decorated sizes add any item decoration insets to the measured size.
            val childHeight2 = getDecoratedMeasuredHeight(child)
            val childWidth2 = getDecoratedMeasuredWidth(child)

            // 获取 margin
            val layoutParams = child.layoutParams as? ViewGroup.MarginLayoutParams
            val leftMargin = layoutParams?.leftMargin ?: 0
            val rightMargin = layoutParams?.rightMargin ?: 0
            val topMargin = layoutParams?.topMargin ?: 0
            val bottomMargin = layoutParams?.bottomMargin ?: 0

            val horizontalMargin = leftMargin + rightMargin
            val verticalMargin = topMargin + bottomMargin

            val lastLineHeight = lineHeight
            lineHeight = maxOf(lineHeight, childHeight2 + verticalMargin)
            maxChildWidth = maxOf(maxChildWidth, childWidth2 + horizontalMargin)

            Log.d("TagFlowLayoutManager", "measure child: width=$childWidth2, height=$childHeight2")

            var childBottom = top + childHeight2 + verticalMargin
            var childRight = left + childWidth2 + horizontalMargin

            // Same edge test as in onLayoutChildren. For example, inner width 300 and paddingLeft
            // 16 give an edge of 316, so left 216 plus a child of 100 hits it exactly.
            if (childRight >= widthValue + paddingLeft) {
                // At the limit, measuring stops, so this child and all later positions are left
                // out of the count and the size, even on an exact fit.
                if (1 <= maxLines && maxLines <= maxLineNum) {
                    break
                }
                // An overflowing child opens the new line: the line above keeps the height it had
                // without it, and the new line starts at its height.
                if (childRight > widthValue + paddingLeft) {
                    childBottom += lastLineHeight + verticalSpacing
                    childRight = childRight - left + paddingLeft
                    top += lastLineHeight + verticalSpacing
                    lineHeight = childHeight2 + verticalMargin
                } else {
                    // An exact fit stays on this row, so the next row starts below this row's full
                    // height.
                    top += lineHeight + verticalSpacing
                    lineHeight = 0
                }
                left = paddingLeft
                ++maxLineNum
            }

            left += childWidth2 + horizontalMargin + horizontalSpacing
            maxRight = maxOf(childRight, maxRight)
            maxBottom = maxOf(childBottom, maxBottom)
            ++measuredChildCount
        }

        // Only an EXACTLY spec keeps its size; AT_MOST and UNSPECIFIED both take the farthest
        // child edge plus the far padding.
        val actualWidth =
            if (widthMode == View.MeasureSpec.EXACTLY) View.MeasureSpec.getSize(widthSpec)
            else maxRight + paddingRight
        val actualHeight =
            if (heightMode == View.MeasureSpec.EXACTLY) View.MeasureSpec.getSize(heightSpec)
            else maxBottom + paddingBottom

        setMeasuredDimension(actualWidth, actualHeight)

        // 回调实际测量的信息
        onLayoutCallback?.invoke(measuredChildCount, maxLineNum)
    }

}
