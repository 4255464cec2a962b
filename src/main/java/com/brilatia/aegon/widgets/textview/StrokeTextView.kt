/*
 * Draws outlined text by painting it twice in each onDraw: first in black with the text paint set
 * to STROKE at strokeWidth, then in the saved text color with FILL. The canvas is shifted right by
 * strokeWidth before the first pass, and the shift stays for the second. onMeasure widens the view
 * by twice the truncated strokeWidth, so 8.5 adds 16 pixels.
 */
package com.brilatia.aegon.widgets.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.zendedex.community.R

class StrokeTextView(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet, 0) {

    private val paint = Paint()
    private var strokeWidth = 8f

    init {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.StrokeTextView)

        // Index 0 is the first attribute of the StrokeTextView styleable; without it the stroke is
        // 8 pixels.
        strokeWidth = typedArray.getDimension(0, 8f)
        typedArray.recycle()

        gravity = Gravity.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        val currentColor = currentTextColor

        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = Color.BLACK
        paint.textSize = textSize
        paint.typeface = typeface

        setTextColor(paint.color)
        paint.style.also { getPaint().style = it }
        paint.strokeWidth.also { getPaint().strokeWidth = it }

        canvas.translate(strokeWidth, 0f)
        super.onDraw(canvas)

        setTextColor(currentColor)
        Paint.Style.FILL.also { this.getPaint().style = it }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        setMeasuredDimension(strokeWidth.toInt() * 2 + measuredWidth, measuredHeight)
    }
}
