/*
 * Clips the image to a centred circle through an oval outline, then draws the ring over it in
 * onDraw; changing borderWidth or borderColor invalidates the view, so the ring is redrawn with
 * the new values.
 */
package com.brilatia.aegon.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView drawn inside a circle (the largest one that fits the view), with an optional ring
 * of borderWidth px in borderColor around it.
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Stroke style makes drawCircle paint only the ring, not a filled disc over the image.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var borderWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var borderColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val size = minOf(view.width, view.height)
                // Centres the largest square and takes its circle; for a 200×100 view, size is
                // 100, left 50 and top 0, giving the oval 50..150 by 0..100.
                val left = (view.width - size) / 2
                val top = (view.height - size) / 2
                outline.setOval(left, top, left + size, top + size)
            }
        }
        // Without this the outline only shapes the shadow, and the image corners would still be
        // drawn.
        clipToOutline = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (borderWidth > 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth.toFloat()
            // The stroke is centred on the path, so half the width is taken off each side; for a
            // 100 px view with borderWidth 4, the radius is 48 and the ring spans 46 to 50 px,
            // inside the clip.
            val radius = (minOf(width, height) - borderWidth) / 2f
            canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
        }
    }
}
