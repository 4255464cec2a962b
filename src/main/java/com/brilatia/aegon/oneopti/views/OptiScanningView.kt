/*
 * An image view that shows a scanning graphic stretched to its bounds, with the scan progress
 * animation attached when it is built. Night mode uses a separate drawable. The drawable is chosen
 * once in init, so a later change of theme only takes effect in a newly created view.
 */
package com.brilatia.aegon.oneopti.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R

class OptiScanningView(
    context: Context,
    attributeSet: AttributeSet?,
) : AppCompatImageView(context, attributeSet, 0) {
    init {
        val animation = AnimationUtils.loadAnimation(
            context,
            R.anim.my_page_sacnn_progress
        )
        setAnimation(animation)
        scaleType = ImageView.ScaleType.FIT_XY

        setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (ThemeUtils.isNightMode(context)) {
                    R.drawable.my_page_sacnning_comple
                } else {
                    R.drawable.my_page_scanning
                }
            )
        )
    }
}
