/*
 * Runs one of two UI adjustments chosen by mode: mode 0 blinks the target view's alpha, and any
 * other mode sizes the coupon list inside a CouponPopDialog and moves its login benefits layout.
 * The target is cast according to mode, so mode 0 needs a View and any other mode needs a
 * CouponPopDialog.
 */
package com.brilatia.aegon.utils

import android.animation.ObjectAnimator
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.widget.RelativeLayout
import app.view.tasks.CouponPopDialog

class CouponListTask(@JvmField val target: KeyEvent.Callback, @JvmField val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val view = target as View
                val alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA.name, 1.0f, 0.0f)
                alphaAnim.duration = 1000
                // Here the value becomes 1 - sin(6πt), so alpha swings three times over the 1000
                // ms and is back at 1.0 when t reaches 1.
                alphaAnim.interpolator = CycleInterpolator(3f)
                alphaAnim.start()
            }
            else -> {
                val dialog = target as CouponPopDialog
                val activity = dialog.activity
                val density = activity.resources.displayMetrics.density
                val itemCount = dialog.adapter.data.size
                // Four 82 dp rows plus 20 dp, each rounded down on its own; at density 2 that is 4
                // × 164 + 40 = 696 px.
                val recyclerViewHeight = (4 * (82 * density).toInt() + (20 * density).toInt())
                dialog.recyclerView.layoutParams?.apply {
                    // Only more than four items get the fixed height and scrolling; exactly four
                    // still wraps its content.
                    if (itemCount > 4) {
                        height = recyclerViewHeight
                        dialog.recyclerView.clipToPadding = false
                        dialog.recyclerView.clipChildren = true
                        dialog.scrollbarView.setScrollable(true)
                    } else {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        dialog.recyclerView.clipToPadding = false
                        dialog.scrollbarView.setScrollable(false)
                    }
                    dialog.recyclerView.layoutParams = this
                }

                // 根据条目数量调整底部布局的下边距
                try {
                    // Fewer than four items gets -50 dp and four or more gets -36 dp; at density 2
                    // that is -100 px or -72 px.
                    val bottomMarginDp = if (itemCount < 4) -50f else -36f
                    val marginPx = (bottomMarginDp * activity.resources.displayMetrics.density).toInt()
                    val params = dialog.loginBenefitsLayout.layoutParams as? RelativeLayout.LayoutParams
                    // Reassigning only when the margin changes avoids a needless layout request.
                    if (params != null && params.bottomMargin != marginPx) {
                        params.bottomMargin = marginPx
                        dialog.loginBenefitsLayout.layoutParams = params
                    }
                } catch (e: Exception) {
                    CouponPopDialog.LOG.error("Failed to update coupon list margin bottom", e)
                }
            }
        }
    }
}
