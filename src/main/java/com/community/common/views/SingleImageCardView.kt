package com.community.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zendedex.community.R

/**
 * The single-picture banner card's view: one banner image (single_banner), a close button (close)
 * and a divider under it (divider); the card binds and wires them.
 */
class SingleImageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.cmty_single_image_card, this, true)
    }
}
