/*
 * Steps move forward only: the constructor shows the first enabled step, and each later
 * showNextItem swaps in that step's tip view and requests a new layout. Every layout pass first
 * recomputes targetRect from the target's window position, then places the tip against it;
 * dispatchDraw cuts the mask's hole from the same rectangle, and GuideTouchHandler hit-tests taps
 * against it. The pre-draw listener lives only while the overlay is attached. It fires the ready
 * callbacks once and each step's impression once. Removal goes through the controller, and the
 * detach listeners then run.
 */
package com.brilatia.components.guide

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.guide2.GuideCallback

/**
 * The guide overlay: it covers the window with maskColor, leaves the current step's target view
 * uncovered and shows the step's tip view beside it. A tap outside the tip goes to the overlay's
 * click listener (or first to the step's touch handler); back dismisses a cancelable step.
 */
class GuideLayout(
    activity: Activity,
    val items: List<GuideItem>,
    val maskColor: Int,
    val controller: GuideController,
) : FrameLayout(activity) {

    /** Run once, on the overlay's first pre-draw. */
    val preDrawListeners = mutableListOf<GuideCallback>()

    /** Run when the overlay leaves the window. */
    val detachListeners = mutableListOf<GuideCallback>()

    var currentItem: GuideItem? = null
        private set

    /** The current target's area in this layout's coordinates (empty when it has none on screen). */
    val targetRect = RectF()

    /**
     * Starts at -1 so the first showNextItem call, made in init, begins its search at items[0].
     */
    private var index = -1
    /**
     * Index of the last step whose impression was reported; a mismatch with index means one report
     * is still due.
     */
    private var reportedIndex = -1
    private var readyReported = false
    private var tipView: View? = null
    /**
     * CLEAR erases mask pixels instead of painting over them; this only works inside the layer
     * that dispatchDraw opens.
     */
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * 8dp, e.g. 24px at density 3.
     */
    private val holeRadius = 8 * resources.displayMetrics.density

    /**
     * Runs before every frame, so the two flags keep both reports to once; returning true lets the
     * draw go on.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (!readyReported) {
            readyReported = true
            // Iterates a copy, so a callback may change the list.
            preDrawListeners.toList().forEach { it.onGuideReady(this) }
        }
        reportItemShown()
        true
    }

    init {
        setWillNotDraw(false)
        // A clickable view's onTouchEvent consumes taps, so touches never reach the views under
        // the overlay.
        isClickable = true
        // Lets requestFocus in onAttachedToWindow succeed, so key events, back included, come to
        // dispatchKeyEvent.
        isFocusableInTouchMode = true
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        showNextItem()
    }

    /** Moves to the next enabled step; false when there is none left. */
    fun showNextItem(): Boolean {
        var next = index + 1
        // Disabled steps are skipped: with steps [on, off, on] and index 0, next ends at 2.
        while (next < items.size && !items[next].isEnabled) next++
        if (next >= items.size) return false
        index = next
        val item = items[next]
        currentItem = item
        tipView?.let { removeView(it) }
        val view = item.guideView ?: item.guideViewHolder?.createView(this)
        tipView = view
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            item.guideViewHolder?.showGuide(view, this, controller, item)
        }
        // The layout pass moves the new tip to its place, and the redraw moves the hole.
        requestLayout()
        invalidate()
        return true
    }

    private fun reportItemShown() {
        if (reportedIndex == index) return
        reportedIndex = index
        val item = currentItem ?: return
        // A step without a tip reports the overlay itself as the shown view.
        item.onShowListener?.reportImpression(tipView ?: this, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        requestFocus()
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
        // The detach listeners run after super's cleanup, over a copy of the list.
        detachListeners.toList().forEach { it.onGuideReady(this) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateTargetRect()
        val item = currentItem ?: return
        val tip = tipView ?: return
        val w = tip.measuredWidth
        val h = tip.measuredHeight
        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        var x: Float
        var y: Float
        if (targetRect.isEmpty) {
            // Centred: width 1080 and w 600 give x = 240.
            x = (width - w) / 2f
            y = (height - h) / 2f
        } else {
            val r = targetRect
            // Start/End sides and alignments follow the layout direction.
            val startIsLeft = !rtl
            when (item.position) {
                GuideSide.Top, GuideSide.Bottom -> {
                    // Top puts the tip's bottom edge on the target's top edge; Bottom puts its top
                    // edge on the target's bottom edge.
                    y = if (item.position == GuideSide.Top) r.top - h else r.bottom
                    x = when (item.alignment) {
                        GuideAlignment.Center -> r.centerX() - w / 2f
                        GuideAlignment.Start -> if (startIsLeft) r.left else r.right - w
                        GuideAlignment.End -> if (startIsLeft) r.right - w else r.left
                    }
                }
                GuideSide.Start, GuideSide.End -> {
                    // True for Start in LTR or End in RTL, which puts the tip's right edge on the
                    // target's left edge.
                    val onLeft = (item.position == GuideSide.Start) == startIsLeft
                    x = if (onLeft) r.left - w else r.right
                    y = when (item.alignment) {
                        GuideAlignment.Center -> r.centerY() - h / 2f
                        GuideAlignment.Start -> r.top
                        GuideAlignment.End -> r.bottom - h
                    }
                }
            }
        }
        // The offset's x points to the end side, so it is mirrored in RTL.
        x += if (rtl) -item.offset.x else item.offset.x
        y += item.offset.y
        tip.layout(x.toInt(), y.toInt(), x.toInt() + w, y.toInt() + h)
    }

    private fun updateTargetRect() {
        val target = currentItem?.targetView
        // A missing, unlaid-out or zero-size target leaves the rectangle empty, which centres the
        // tip, drops the hole and makes GuideTouchHandler hit nothing.
        if (target == null || !target.isLaidOut || target.width == 0 || target.height == 0) {
            targetRect.setEmpty()
            return
        }
        val targetLocation = IntArray(2)
        val ownLocation = IntArray(2)
        target.getLocationInWindow(targetLocation)
        getLocationInWindow(ownLocation)
        // Subtracting both window positions gives coordinates relative to this layout.
        val left = (targetLocation[0] - ownLocation[0]).toFloat()
        val top = (targetLocation[1] - ownLocation[1]).toFloat()
        targetRect.set(left, top, left + target.width, top + target.height)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The top byte is alpha; a fully transparent mask draws no layer.
        if (maskColor ushr 24 != 0) {
            // An offscreen layer makes CLEAR cut only the mask, not the window content beneath it.
            val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(maskColor)
            if (!targetRect.isEmpty) {
                canvas.drawRoundRect(targetRect, holeRadius, holeRadius, holePaint)
            }
            canvas.restoreToCount(save)
        }
        // Children draw after the mask, so the tip stays above it.
        super.dispatchDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handler = currentItem?.onTouchListener
        // The step's handler goes first and keeps taps inside the target away from the overlay's
        // click listener.
        if (handler != null && handler.onTouch(this, event)) return true
        return super.onTouchEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // A null current step counts as cancelable; dismissal happens on release only.
            if (event.action == KeyEvent.ACTION_UP && currentItem?.isCancelable != false) {
                controller.dismiss()
            }
            // Back is consumed on both down and up, so the activity never sees it while the
            // overlay has focus.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        /** Black at 60 % opacity. */
        const val DEFAULT_MASK_COLOR: Int = -0x67000000
    }
}
