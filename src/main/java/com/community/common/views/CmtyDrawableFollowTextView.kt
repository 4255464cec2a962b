/*
 * Draws the text and its start compound drawable as one block centred across the view's width, by
 * shifting the canvas before the normal draw.
 */
package com.community.common.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.google.android.gms.measurement.internal.FirebaseLog

class CmtyDrawableFollowTextView(context: Context,  attr: AttributeSet) : AppCompatTextView(context, attr) {

    override fun onDraw(canvas: Canvas) {
        // Index 0 of compoundDrawables is the left drawable. When it is null, only the text width
        // is centred.
        val compoundDrawables = compoundDrawables
        val drawable = compoundDrawables[0]
        val textWidth = paint.measureText(text.toString())
        val drawablePadding = if (drawable == null) 0 else compoundDrawablePadding
        val drawableWidth = if (drawable == null) 0 else drawable.intrinsicWidth
        val totalDrawableWidth = textWidth + drawableWidth + drawablePadding

        FirebaseLog.d("CmtyDrawableFollowTextVLog", "onDraw, $textWidth, $drawableWidth, $drawablePadding, $drawable")

        // center text and start drawable together; shift the other way in RTL layouts
        val shiftFlag = if(LocaleDirectionUtils.isRtlLocale()) -1 else 1
        // The shift is half of the unused width. A 300px view with 100px text, a 24px drawable and
        // 8px padding gives (300 − 132) / 2 = 84px, or −84px in RTL.
        val drawDeltaX = shiftFlag * (width - totalDrawableWidth) / 2
        canvas.translate(drawDeltaX, 0.0f)
        super.onDraw(canvas)
    }
}
