package com.brilatia.aegon.widgets.imageview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that measures itself to a set display size, viewWidth x viewHeight in px; until
 * both are set it measures as a plain ImageView. The comment's single-image cell sets the same
 * size that its image transformation scales to.
 */
class MatrixScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var viewWidth: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    var viewHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (viewWidth > 0 && viewHeight > 0) {
            setMeasuredDimension(viewWidth, viewHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
