/*
 * Lays out a top card as a vertical stack inside a CoordinatorLayout and collapses it by following
 * the offset of a sibling AppBarLayout. On attach it registers for offset changes and links a
 * sibling MeCollapsingLink, whose height is measured from this layout's children. Each new offset
 * becomes a fade fraction for the children and the background, is stored, and triggers a redraw.
 * Drawing and touch handling are then limited to the rows above measuredHeight plus that offset.
 * layoutChildren is shared by layout, minimum height and the link's measure, and its mode picks
 * which height each CollapsingChild contributes.
 */
package com.community.main.me.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.collapse.ChildOffsetAction
import app.collapse.CollapsingChild
import app.collapse.LayoutChildAction
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import compat.ColorResolver
import util.MathUtils
import kotlin.math.abs

/**
 *
 *  ================================================
 *  # 我的：顶部卡片 Collapsing 布局
 *  ================================================
 */
class MeCollapsingLayout : ViewGroup, OnOffsetChangedListener {

    /**
     * Resolved once in the constructor; its bounds follow the measured size and its alpha follows
     * the collapse fraction.
     */
    val backgroundDrawable: Drawable?
    var verticalOffset = DEFAULT_OFFSET
    /**
     * Set on attach to the sibling placeholder and cleared on detach; while set, a size change
     * here asks it to re-measure.
     */
    var link: MeCollapsingLink? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        backgroundDrawable = ColorResolver.Drawables.getDrawable(context, R.drawable.me_top_part_bg)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //根据父布局找到对应的AppBarLayout，设置listener监听offset变化
        (parent as? CoordinatorLayout)?.apply {
            // Both lookups run only when the direct parent is a CoordinatorLayout; otherwise no
            // listener is added and link stays null.
            findViewById<AppBarLayout>(R.id.top_part_app_bar)?.apply {
                setLiftOnScroll(false)
                addOnOffsetChangedListener(this@MeCollapsingLayout)
            }
            // Gives the link its back-reference and requests layout, so it re-measures against
            // layoutChildren in collapsed-height mode.
            link = findViewById<MeCollapsingLink>(R.id.top_part_link)?.apply {
                collapsingLayout = this@MeCollapsingLayout
                requestLayout()
            }
        }
    }

    override fun onDetachedFromWindow() {
        (parent as? CoordinatorLayout)?.apply {
            findViewById<AppBarLayout>(R.id.top_part_app_bar)?.apply {
                removeOnOffsetChangedListener(this@MeCollapsingLayout)
            }
        }
        // Inside apply, link still names this layout's field, so this only drops the reference;
        // the link clears its own side when it detaches.
        link?.apply {
            link = null
        }
        super.onDetachedFromWindow()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Repeated offsets are ignored, and since verticalOffset starts at DEFAULT_OFFSET, an
        // initial 0 does no work.
        if (this.verticalOffset != verticalOffset) {
            this.verticalOffset = verticalOffset
            //根据offset设置fraction
            val appBarHeight = appBarLayout.totalScrollRange
            // The 1.1 factor reaches full fade before the bar is fully scrolled. With a range of
            // 200 and an offset of -100 the fraction is 100/200*1.1 = 0.55, and from about -182 on
            // it clamps to 1.
            val fraction = MathUtils.clamp(abs(verticalOffset) * 1f / appBarHeight * 1.1f, 0f, 1f)
            //改变子View的状态，主要是透明度变化
            val changeViewsAction = ChildOffsetAction(fraction)
            // ChildOffsetAction is handed every child with its index, hidden ones included.
            for (i in 0 until childCount) changeViewsAction.invoke(i, getChildAt(i))
            // Background alpha runs opposite to the fraction: 0.55 gives 255 - 140.25 = 114.75,
            // truncated to 114.
            backgroundDrawable?.alpha = (255f - fraction * 255f).toInt()
            // dispatchDraw clips to the offset and draws the background, so it must run again.
            invalidate()
        }
    }

    /**
     * MarginLayoutParams are produced here because measure and layout both read child margins from
     * them.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun getMinimumHeight(): Int {
        return if (childCount != 0) {
            // Mode 1 sums each CollapsingChild's minOffset instead of its height, so a child with
            // offset 0 and its margins drop out of the minimum.
            layoutChildren(1, null)
        } else {
            super.getMinimumHeight()
        }
    }

    // mode 1: min offset, 2: collapsed height, 3: offset height of collapsing children
    fun layoutChildren(
        mode: Int,
        block: ((view: View, i: Int, l: Int, t: Int, r: Int, b: Int) -> Unit)?,
    ): Int {
        // top accumulates the running y from paddingTop and the result adds paddingBottom, so
        // calls with a null block act as pure height queries.
        var top = paddingTop
        var i = 0
        while (i < childCount) {
            val v: View = getChildAt(i)
            // Children that aren't VISIBLE take no space and get no callback.
            if (v.visibility != VISIBLE) {
                i++
                continue
            }
            //如果是可折叠view，需要重新获取高度
            val childHeight = if (v is CollapsingChild) {
                when (mode) {
                    1 -> {
                        v.minOffset
                    }
                    2 -> {
                        v.collapsedHeight
                    }
                    3 -> {
                        v.offsetHeight
                    }
                    else -> v.measuredHeight
                }
            } else {
                // Ordinary children always use their measured height, whatever the mode.
                v.measuredHeight
            }
            // left and right hold the start and end insets (padding plus margin), not x
            // coordinates; block receives them as l and r.
            var left = paddingStart
            var right = paddingEnd
            var marginTop = 0
            var marginBottom = 0
            val lp = v.layoutParams
            //获取到margin距离，用于计算
            if (childHeight > 0 && lp is MarginLayoutParams) {
                left += lp.leftMargin
                marginTop = lp.topMargin
                right += lp.rightMargin
                marginBottom = lp.bottomMargin
            }
            //执行回调，进行布局
            if (block != null) block(v, i, left, top + marginTop, right, top + marginTop + childHeight)
            //赋值top，用于处理下个View
            top += marginTop + childHeight + marginBottom
            i++
        }
        // Example: paddingTop 8, one child of 100 with margins 4 and 6, and paddingBottom 8 give 8
        // + 110 + 8 = 126.
        return top + paddingBottom
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Unlike layoutChildren, this sum adds vertical margins for every visible child whatever
        // its height.
        var height = paddingTop
        var i = 0
        while (i < childCount) {
            val v = getChildAt(i)
            if (v.visibility != VISIBLE) {
                i++
                continue
            }
            //1. 测量子View
            val lp = v.layoutParams as? MarginLayoutParams
            val hMargin = if (lp != null) lp.leftMargin + lp.rightMargin else 0
            val vMargin = if (lp != null) lp.topMargin + lp.bottomMargin else 0
            val width = paddingStart + paddingEnd + hMargin
            // The width given to the child excludes padding and horizontal margins; missing params
            // default to MATCH_PARENT width and WRAP_CONTENT height.
            val childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, width, lp?.width ?: LayoutParams.MATCH_PARENT)
            val childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp?.height ?: LayoutParams.WRAP_CONTENT)
            v.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            //2. 记录高度
            val childHeight =
                if (v is CollapsingChild) v.collapsedHeight else v.measuredHeight
            height += (vMargin + childHeight)
            i++
        }
        // Width takes the spec's size in every mode, because the requested size passed in equals
        // it.
        val w = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec)
        val h = resolveSize(height + paddingBottom, heightMeasureSpec)
        // Background bounds follow the measured size, so the background covers the whole card
        // before clipping.
        backgroundDrawable?.setBounds(0, 0, w, h)
        setMeasuredDimension(w, h)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout uses mode 3, sizing CollapsingChild views by offset height rather than the
        // collapsed height used in measure.
        layoutChildren(
            3,
            LayoutChildAction(this)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The link's height is derived from this layout, so it must re-measure after this size
        // changes.
        link?.requestLayout()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val w = measuredWidth
        // Offsets are zero or negative, so the clip shrinks from the bottom: a height of 600 at
        // offset -150 keeps rows 0 to 450.
        val h = measuredHeight + verticalOffset
        val restoreCount = canvas.save()
        //clipRect范围，用于控制滑动
        canvas.clipRect(0, 0, w, h)
        try {
            // The background draws first so children paint over it, both inside the clip;
            // restoreToCount runs even if drawing throws.
            backgroundDrawable?.draw(canvas)
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Touches at or below the visible bottom edge return false without reaching children; a
        // null event is treated as y 0.
        return if ((ev?.y ?: 0f).toInt() < measuredHeight + verticalOffset) {
            super.dispatchTouchEvent(ev)
        } else {
            false
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
