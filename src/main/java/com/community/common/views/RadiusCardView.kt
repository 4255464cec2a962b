/*
 * Clips a CardView's content to a rounded rectangle whose four corners each take their own radius,
 * read once from layout attributes. The card's own uniform radius is set to zero, so onDraw's clip
 * path alone shapes the corners.
 */
package com.community.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.zendedex.community.R
import styleable.StyleableAttrs

class RadiusCardView(context: Context,attrs: AttributeSet?): CardView(context,attrs, R.attr.materialCardViewStyle) {

    private var topLeftRadius=0f

    private var topRightRadius=0f

    private var bottomRightRadius=0f

    private var bottomLeftRadius=0f

    init {
        // Zeroing the built-in radius stops CardView from rounding all corners equally on top of
        // the per-corner clip.
        setRadius(0f)
        val typedArray=context.obtainStyledAttributes(attrs,StyleableAttrs.RadiusCardView)
        // Attribute indices map to corners as 2 top-left, 3 top-right, 1 bottom-right and 0
        // bottom-left; a missing attribute gives radius 0, a square corner.
        topLeftRadius=typedArray.getDimension(2,0f)
        topRightRadius=typedArray.getDimension(3,0f)
        bottomRightRadius=typedArray.getDimension(1,0f)
        bottomLeftRadius=typedArray.getDimension(0,0f)
        typedArray.recycle()
    }

    private fun getRectF(): RectF {
        val rect=Rect()
        getDrawingRect(rect)
        return RectF(rect)
    }

    override fun onDraw(canvas: Canvas) {
        val path=Path()
        // addRoundRect takes one x/y radius pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left, which is the order used here.
        path.addRoundRect(getRectF(), floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        ), Path.Direction.CW)
        // The clip has to be set before super.onDraw so that everything the card draws is cut to
        // the path.
        canvas.clipPath(path,Region.Op.INTERSECT)
        super.onDraw(canvas)
    }
}
