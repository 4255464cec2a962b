/*
 * Draws a progress ring inside the view's padding: a translucent white full circle as the track,
 * and over it a white, round-capped arc that starts at the top and sweeps clockwise by progress
 * times 360 degrees. Setting progress or the arc color redraws the view.
 */
package com.community.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 1 over a faint full ring.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidthPx = 2.5f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.argb(64, 255, 255, 255)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val bounds = RectF()

    /** Filled part of the ring, 0 to 1. */
    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped, so 1.4 draws a full ring and -0.2 an empty one.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insets by half the stroke so the stroke stays inside the padded box; at density 2 the
        // stroke is 5px and the inset 2.5px.
        val half = strokeWidthPx / 2f
        bounds.set(
            paddingLeft + half, paddingTop + half,
            width - paddingRight - half, height - paddingBottom - half
        )
        canvas.drawOval(bounds, trackPaint)
        // -90 degrees is 12 o'clock; progress 0.25 sweeps 90 degrees to 3 o'clock.
        if (progress > 0f) canvas.drawArc(bounds, -90f, 360f * progress, false, progressPaint)
    }
}
