/*
 * Clips itself and its children to a rounded rectangle and strokes a border just inside its edge.
 * Radius, border width and the colour resource are plain fields read at draw time. onSizeChanged
 * recomputes the radius and the clip rectangle, and both draw passes rebuild the clip path on each
 * frame.
 */
package com.brilatia.aegon.widgets.app_icon

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R

/**
 * Rounded corner layout with border
 */
class RoundBorderLayout(context: Context) : RelativeLayout(context) {
    /**
     * Border rectangle
     */
    val borderRect = RectF()

    /**
     * Border draw paint
     */
    val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Clip path
     */
    val clipPath = Path()

    /**
     * Corner radius
     */
    private var cornerRadius = 9.2f

    /**
     * Border width
     * */
    private var borderWidth = 2f

    /**
     * Border color
     */
    @ColorRes
    private var borderColor = R.color.black_5

    /**
     * Custom corner radius; a negative value means not configured,
     * then the corner radius defaults to 15% of the width
     */
    private var configuredRadius = -1f

    init {
        gravity = Gravity.CENTER

        // 1dp border
        borderWidth = AttrUtils.contextDpToPx(context, 1F).toFloat()
        // Whether to draw a border
        val hasBorder = borderWidth > 0
        if (hasBorder) {
            borderPaint.apply {
                isAntiAlias = true
                isFilterBitmap = true
                strokeWidth = borderWidth
                style = Paint.Style.STROKE
                color = androidx.core.content.ContextCompat.getColor(context, borderColor)
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            }
        }
    }

    /**
     * Construct the clip path
     */
    fun buildClipPath(): Path {
        clipPath.reset()
        // Half the stroke width is added to the clip radius, so a 3px border with radius 7.2 gives
        // a clip radius of 8.7 over the full bounds.
        val strokeGap = borderWidth * 1f / 2
        clipPath.addRoundRect(
            borderRect,
            cornerRadius + strokeGap,
            cornerRadius + strokeGap,
            Path.Direction.CW
        )
        return clipPath
    }

    /**
     * Children are drawn inside the clip, then the border on top of them. Its rectangle is inset
     * by half the stroke, so a 3px stroke on a 48px view runs its centre line from 1.5 to 46.5 and
     * stays within the view.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(buildClipPath())
        super.dispatchDraw(canvas)
        if (borderWidth > 0) {
            val strokeGap = borderWidth * 1f / 2
            canvas.drawRoundRect(
                RectF(
                    strokeGap,
                    strokeGap,
                    width - strokeGap,
                    height - strokeGap
                ),
                cornerRadius,
                cornerRadius,
                borderPaint.apply{
                    strokeWidth = borderWidth
                    color = androidx.core.content.ContextCompat.getColor(context, borderColor)
                }
            )
        }
        canvas.restore()
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(buildClipPath())
        super.draw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A configured radius of zero or more wins; otherwise the radius is 15% of the width, so
        // 48px gives 7.2.
        cornerRadius = if (configuredRadius >= 0f) {
            configuredRadius // Directly use the set corner radius
        } else {
            if (w > 0) {
                (w * 0.15).toFloat()
            } else {
                // Fallback radius while the width is not known yet
                AttrUtils.pxToDp(context, 8f).toFloat()
            }
        }
        borderRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }


    /**
     * Set the border color
     */
    fun setBorderColor(@ColorRes color: Int) {
        // Takes a colour resource id, not a colour value.
        borderColor = color
        invalidate()
    }

    /**
     * Set the corner radius
     */
    fun setBorderRadius(borderRadius: Float) {
        // There is no invalidate here, so the radius shows on the next draw. A negative value is
        // used until the next size change, which then switches to the 15% rule.
        this.configuredRadius = borderRadius
        this.cornerRadius = borderRadius
    }

    /**
     * Set the border width
     */
    fun setBorderWidth(borderWidth: Float) {
        // Also not invalidated; a width of zero or less skips the stroke in dispatchDraw while the
        // clip keeps its radius.
        this.borderWidth = borderWidth
    }
}
