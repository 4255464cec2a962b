/*
 * Inflates a reminder row with an icon, a text and an arrow over a fixed background drawable, and
 * keeps top and bottom padding at 8dp while leaving the horizontal padding from attributes.
 * Callers can replace only the text.
 */
package com.community.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendedex.community.R
import app.clean.DensityUtils

class CmtyInstallRemindView(context: Context, attr: AttributeSet?): ConstraintLayout(context, attr) {
    private val icon by lazy {
        findViewById<ImageView>(R.id.icon)
    }
    private val contentTv by lazy {
        findViewById<TextView>(R.id.content)
    }
    private val arrow by lazy {
        findViewById<ImageView>(R.id.arraw)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_install_remind_view, this, true)
        background = ContextCompat.getDrawable(context, R.drawable.install_remind_view_bg)
        val padding = DensityUtils.dpToPx(context, 8)
        setPadding(paddingLeft, padding, paddingRight, padding)
    }

    /**
     * A null or empty string is ignored, so the text from the layout or from a previous call
     * stays.
     */
    fun setContent(content: String?) {
        if (content != null && content.isNotEmpty()) {
            contentTv.text = content
        }
    }
}
