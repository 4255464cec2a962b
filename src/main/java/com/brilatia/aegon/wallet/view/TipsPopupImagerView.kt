package com.brilatia.aegon.wallet.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import logging.Logger2

/**
 * A tips icon: a tap (while tipsClickable) shows the tip text set by setTips in a small popup
 * below the icon, which closes by itself after a few seconds.
 */
class TipsPopupImagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    @JvmField
    val logger: Logger2 = Logger2("TipsPopupImagerView")

    /** Whether a tap on the icon shows the tip. */
    @JvmField
    var tipsClickable: Boolean = true

    private var tips: String? = null

    private val popupView: TextView by lazy { providePopupView(this) }
    private val popupWindow: PopupWindow by lazy { createPopupWindow(this) }
    private val dismissTask = Runnable { dismissPopup(this) }

    init {
        setOnClickListener {
            if (tipsClickable) showTips(true)
        }
    }

    /** The text the popup shows. */
    fun setTips(tip: String?) {
        tips = tip
        if (popupWindow.isShowing) popupView.text = tip
    }

    /** Shows (or hides) the tip popup below the icon. Nothing is shown without a tip or window. */
    fun showTips(show: Boolean) {
        removeCallbacks(dismissTask)
        if (!show) {
            dismissPopup(this)
            return
        }
        val tip = tips
        if (tip.isNullOrEmpty() || windowToken == null) {
            logger.info("no tips to show")
            return
        }
        popupView.text = tip
        if (!popupWindow.isShowing) {
            popupWindow.showAsDropDown(this, 0, 0, Gravity.START)
        }
        postDelayed(dismissTask, AUTO_DISMISS_MS)
    }

    /** Draws attention to the tip: shows it as if the icon had been tapped. */
    fun highlight() {
        showTips(true)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(dismissTask)
        dismissPopup(this)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val AUTO_DISMISS_MS = 3000L

        /** The content of the popup: a rounded dark label. */
        @JvmStatic
        fun providePopupView(view: TipsPopupImagerView): TextView {
            val density = view.resources.displayMetrics.density
            val pad = (8 * density).toInt()
            return TextView(view.context).apply {
                setTextColor(Color.WHITE)
                textSize = 12f
                setPadding(pad, pad / 2, pad, pad / 2)
                maxWidth = (240 * density).toInt()
                background = GradientDrawable().apply {
                    setColor(0xCC000000.toInt())
                    cornerRadius = 6 * density
                }
            }
        }

        @JvmStatic
        fun createPopupWindow(view: TipsPopupImagerView): PopupWindow =
            PopupWindow(
                view.popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false
            ).apply {
                isOutsideTouchable = true
            }

        @JvmStatic
        fun dismissPopup(view: TipsPopupImagerView) {
            if (view.popupWindow.isShowing) view.popupWindow.dismiss()
        }
    }
}
