/*
 * Draws a narrow rounded thumb along the right edge of a 12dp-wide view, and the thumb follows a
 * RecyclerView's vertical scroll. attachRecyclerView adds a scroll listener and a global-layout
 * listener to the list, and both listeners are built with this view. updateThumbPosition works out
 * the thumb's length and offset from the list's scroll range, extent and offset and then
 * invalidates, and onDraw paints the thumb from those two fields. The view starts GONE and is
 * shown only when setScrollable(true) has been called and the list can scroll. detachRecyclerView
 * removes both listeners and clears the references.
 */
package com.brilatia.aegon.coupon.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.CouponScrollbarColor
import app.coupon.scrollbar.ScrollbarLayoutListener
import app.coupon.scrollbar.ScrollbarScrollListener

class CustomScrollbarView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val paint: Paint
    private val trackRect: RectF // ⾼频使⽤，复⽤以减少 GC

    private val cornerRadius = 3f * resources.displayMetrics.density
    /**
     * The thumb is 6dp wide and right-aligned inside the 12dp width set in onMeasure, so 6dp on
     * its left stays empty.
     */
    private val trackWidth = 6f * resources.displayMetrics.density

    var recyclerView: RecyclerView? = null
    var scrollListener: ScrollbarScrollListener? = null
    // 为每个 View 增加独立的 Listener 引⽤，便于移除
    var layoutListener: ScrollbarLayoutListener? = null

    /**
     * Top of the thumb in px from this view's top; thumbLength is its height, and a length of 0
     * suppresses drawing.
     */
    private var thumbOffset: Float = 0F
    private var thumbLength: Float = 0f

    /**
     * Gates both updateVisibility and updateThumbPosition; while false the view stays GONE and the
     * thumb is not moved.
     */
    private var scrollable = false

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 the paint keeps Paint's default colour.
                color = CouponScrollbarColor.a(context)
            }
            style = Paint.Style.FILL
        }
        trackRect = RectF()
        visibility = GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is fixed at 12dp whatever the spec says, and the height takes the spec's size
        // in any mode.
        val dpToPx = (12 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(dpToPx, MeasureSpec.getSize(heightMeasureSpec))
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Also skips drawing before updateThumbPosition has produced a positive length.
        if (visibility != VISIBLE || thumbLength <= 0f) return
        val viewW = width.toFloat()
        trackRect.set(viewW - trackWidth, thumbOffset, viewW, thumbOffset + thumbLength)
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint)
    }

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
        updateVisibility()
        if (scrollable && recyclerView != null) {
            // Puts the thumb at the 82dp start at once, then recomputes it later on the list's
            // message queue, once the list has sizes and a scroll range to report.
            val defaultStart = 82f * resources.displayMetrics.density
            thumbOffset = defaultStart
            recyclerView?.post { updateThumbPosition() }
        } else {
            thumbOffset = 0f
        }
    }

    /**
     * Follows the list: the thumb moves on each scroll and visibility is checked after each
     * layout. An earlier list is detached first.
     */
    fun attachRecyclerView(rv: RecyclerView) {
        // Detaching first keeps a second attach, to the same list or another one, from leaving
        // duplicate listeners on the old list.
        detachRecyclerView()
        recyclerView = rv
        scrollListener = ScrollbarScrollListener(this).also { rv.addOnScrollListener(it) }
        layoutListener = ScrollbarLayoutListener(rv, this).also { rv.viewTreeObserver.addOnGlobalLayoutListener(it) }
        updateVisibility()
    }

    /**
     * 主动解除与旧 RecyclerView 的关联
     */
    fun detachRecyclerView() {
        recyclerView?.let { rv ->
            scrollListener?.let { rv.removeOnScrollListener(it) }
            layoutListener?.let {
                // Removing a listener from a ViewTreeObserver that is no longer alive throws
                // IllegalStateException, so the removal is skipped for a dead observer.
                if (rv.viewTreeObserver.isAlive) {
                    rv.viewTreeObserver.removeOnGlobalLayoutListener(it)
                }
            }
        }
        recyclerView = null
        scrollListener = null
        layoutListener = null
    }

    fun updateThumbPosition() {
        val rv = recyclerView ?: return
        if (!scrollable) return

        // The list's height, not this view's height, is the space the thumb moves through.
        val totalHeight = rv.height
        if (totalHeight <= 0) return

        val scrollRange = rv.computeVerticalScrollRange()
        val scrollExtent = rv.computeVerticalScrollExtent()

        // 如果内容不满一屏, 隐藏滚动条
        if (scrollRange <= scrollExtent) {
            visibility = GONE
            return
        } else {
            visibility = VISIBLE
        }

        val maxThumbSizePx = 60f * resources.displayMetrics.density
        // Thumb length is proportional to the visible fraction, capped at 60dp; e.g. height 1000,
        // extent 1000, range 4000 gives 250px, which is capped to 120px at density 2.
        val calculatedThumbHeight = totalHeight.toFloat() * scrollExtent / scrollRange.toFloat()
        thumbLength = if (calculatedThumbHeight > maxThumbSizePx) maxThumbSizePx else calculatedThumbHeight

        val scrollOffset = rv.computeVerticalScrollOffset()
        val scrollSpace = (scrollRange - scrollExtent).toFloat()
        val startY = 82f * resources.displayMetrics.density
        val minY = startY
        // With height 1000, thumb 120 and start 164 (82dp at density 2), maxY is 716; the coercion
        // keeps maxY at or above minY, so trackHeight is never negative.
        val maxY = (totalHeight.toFloat() - thumbLength - startY).coerceAtLeast(minY)
        val trackHeight = maxY - minY // 这是Thumb可滑动空间的⾼度

        if (scrollSpace > 0 && scrollOffset >= 0 && trackHeight > 0f) {
            // Linear map of scroll offset onto the track: offset 1500 of a 3000 scroll space gives
            // 552 * 0.5 + 164 = 440.
            thumbOffset = trackHeight * scrollOffset / scrollSpace + minY
            thumbOffset = thumbOffset.coerceIn(minY, maxY)
        } else {
            // With no scroll space or no track room, the thumb is pinned at the top start
            // position.
            thumbOffset = minY
        }


        invalidate()
    }

    fun updateVisibility() {
        // Visibility here depends on canScrollVertically in either direction and does not
        // recompute the thumb.
        val showScrollbar = scrollable && recyclerView?.let {
            it.canScrollVertically(1) || it.canScrollVertically(-1)
        } ?: false
        visibility = if (showScrollbar) VISIBLE else GONE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
