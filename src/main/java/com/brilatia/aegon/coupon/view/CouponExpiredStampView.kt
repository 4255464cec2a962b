/*
 * Draws an expiry stamp as a centred text label over a background image inside a frame, with the
 * default text taken from a string resource. Calling setStampText assigns the property, and its
 * setter redraws the view through updateView. updateView splits long text onto two lines and picks
 * the background image that matches the number of lines.
 */
package com.brilatia.aegon.coupon.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zendedex.community.R

class CouponExpiredStampView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val backgroundImageView by lazy { ImageView(context) }
    private val textView by lazy { TextView(context) }
    /**
     * The setter runs on every assignment, even when the value is unchanged, but it does not run
     * for this initial value, so init has to call updateView itself.
     */
    private var expiredText: String = context.getString(R.string.coupon_expired_stamp)
        set(value) {
            field = value
            updateView()
        }

    init {
        // The image is added first and fills the frame, so the centred text is drawn on top of it.
        addView(backgroundImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })
        updateView()
    }

    fun setStampText(text: String) {
        expiredText = text
    }

    // Texts longer than 9 characters are split over two lines
    fun updateView() {
        // A 12-character text becomes its first 9 characters and a second line holding the last 3;
        // a text of exactly 9 characters stays on one line.
        val expiredLines = if (expiredText.length > 9) {
            listOf(
                expiredText.substring(0, 9),
                expiredText.substring(9)
            )
        } else {
            listOf(expiredText)
        }
        // The two-line background is used only when the split produced a second line.
        val bgDrawableRes = if (expiredLines.size > 1) {
            R.drawable.coupon_more_line_text_bg
        } else {
            R.drawable.coupon_one_line_bg
        }
        backgroundImageView.setImageResource(bgDrawableRes)
        textView.text =
            if (expiredLines.size > 1) "${expiredLines[0]}\n${expiredLines[1]}" else expiredLines[0]
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
