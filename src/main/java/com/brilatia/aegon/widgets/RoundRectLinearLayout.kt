/*
 * Clips itself and its children to a rounded rectangle of radius corner, and can stroke a solid or
 * dashed border inside its padding. draw installs the clip before super.draw, and drawChild
 * strokes the border before each child, so the border lies under the children and inside the clip.
 * Attributes are read once in init; later changes to borderColor, dashGap or dashWidth call
 * postInvalidate. The canvas field holds the last canvas seen by onDraw or drawChild and is only
 * checked by the borderColor setter.
 */
package com.brilatia.aegon.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import styleable.StyleableAttrs

class RoundRectLinearLayout(
    context: Context?,
    attributeSet: AttributeSet?,
) :
    LinearLayout(context, attributeSet, 0) {

    var corner = 0
    var canvas: Canvas? = null
    var borderSize = 0
        set(size) {
            field = size
            padding = size
        }
    /**
     * paint.color is updated only once a canvas has been seen; drawChild copies borderColor into
     * the paint on every pass anyway.
     */
    var borderColor = Color.GRAY
        set(value) {
            field = value
            canvas?.let {
                paint.color = value
            }
            postInvalidate()
        }

    val path = Path()
    val paint = Paint()
    var rectF = RectF()
    var padding = 0
    var defStyleAttr = DEFAULT_INT
    var attrs = attributeSet

    var dashGap = 0
        set(value) {
            field = value
            postInvalidate()
        }
    var dashWidth = 0
        set(value) {
            field = value
            postInvalidate()
        }

    fun setLayoutChanged(changed: Boolean) {
    }

    init {
        // Indices 0 to 4 give colour, dash gap, dash width, border size and corner, and the
        // TypedArray is recycled right after reading.
        val a = context!!.obtainStyledAttributes(attrs, StyleableAttrs.roundRectLinearLayout)
        corner =
            a.getDimensionPixelSize(4, 0)
        borderColor = a.getColor(
            0,
            Color.parseColor("#efefef")
        )
        borderSize = a.getDimensionPixelSize(3, 0)
        dashGap = a.getDimensionPixelSize(1, 0)
        dashWidth = a.getDimensionPixelSize(2, 0)
        a.recycle()

        // The borderColor setter above skipped the paint because no canvas existed yet, so the
        // colour is copied here.
        paint.color = borderColor
        paint.isAntiAlias = true
        padding = borderSize

        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> } // 初始化一个空的布局更改监听器
        setWillNotDraw(false) // 需要调用 onDraw

        // Lets elevation shadows follow the same rounded shape as the clip.
        outlineProvider = RoundRectOutlineProvider(this)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        // The indexed set maps to RectF.set(left, top, right, bottom) and fills the view's full
        // bounds.
        rectF[0f, 0f, width.toFloat()] = height.toFloat()

        path.run {
            reset()
            addRoundRect(rectF, corner.toFloat(), corner.toFloat(), Path.Direction.CCW)
        }
        // The clip is limited to this pass; restore removes it so that later drawing by the parent
        // is not clipped.
        canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restore()
    }

    override fun onDraw(paramCanvas: Canvas) {
        canvas = paramCanvas
    }

    /**
     * Runs once per child, so with three children the border is stroked three times, and with no
     * children it is never drawn.
     */
    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        this.canvas = canvas
        canvas.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        rectF[0f, 0f, width.toFloat()] = height.toFloat()
        if (borderSize > 0) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderSize.toFloat()
            paint.color = borderColor

            // The dash pattern alternates dashWidth drawn and dashGap empty; for example, 6 and 4
            // give 6 px dashes with 4 px gaps. A dashGap of 0 gives a solid line whatever
            // dashWidth is.
            if (dashGap > 0) {
                val dashWidths = floatArrayOf(
                    dashWidth.toFloat(),
                    dashGap.toFloat()
                ) // 虚线和间隙的宽度
                val dashPathEffect = DashPathEffect(dashWidths, 0f)
                paint.pathEffect = dashPathEffect
            } else {
                paint.pathEffect = null
            }

            // Inset by the view's padding: for example, a 200×100 view with padding 4 gets the
            // rect (4,4)-(196,96). The stroke is centred on that rect, so half of borderSize falls
            // outside it.
            val left = rectF.left + paddingLeft.toFloat()
            val top = rectF.top + paddingTop.toFloat()
            val right = rectF.right - paddingRight.toFloat()
            val bottom = rectF.bottom - paddingBottom.toFloat()
            val newRectF = RectF(left, top, right, bottom)
            canvas.drawRoundRect(newRectF, corner.toFloat(), corner.toFloat(), paint)
        }
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
