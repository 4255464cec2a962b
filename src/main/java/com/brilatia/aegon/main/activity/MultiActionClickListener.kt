package com.brilatia.aegon.main.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import tracking.ClickTracker
import com.chad.library.adapter.base.BaseViewHolder
import app.coupon2.CouponItem
import app.view.tasks.CouponUsageDialog
import app.image.ImageLoader

/**
 * Click listener whose behaviour is chosen by [mode]:
 * - `0`: reloads the captcha image of a [CaptchaDialogFragment]
 *   (`source` = fragment, `payload` = captcha url, `target` = image button).
 * - anything else: shows the coupon usage instructions dialog
 *   (`source` = coupon adapter, `payload` = view holder, `target` = coupon item).
 */
class MultiActionClickListener(
    val source: Any,
    val payload: Any,
    val target: Any,
    val mode: Int,
) : View.OnClickListener {

    /**
     * The casts in each branch throw ClassCastException unless source, payload and target match
     * the mode, as described above.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // refresh captcha image
                ClickTracker.ClickTrackerHolder.instance.beforeViewClick(v)
                val fragment = source as CaptchaDialogFragment
                val captchaBaseUrl = payload as String
                val imgView = target as AppCompatImageButton
                // Appending the current millis makes every click request a new URL, e.g. base +
                // "1234" then base + "1290", so a fresh captcha is fetched.
                val url = captchaBaseUrl + System.currentTimeMillis()
                val context = fragment.requireActivity()
                ImageLoader.loadSvg(context, url, imgView)
                ClickTracker.ClickTrackerHolder.instance.afterViewClick(v)
            }

            else -> {
                // show coupon usage instructions dialog
                ClickTracker.ClickTrackerHolder.instance.beforeViewClick(v)
                val viewHolder = payload as BaseViewHolder
                val context = viewHolder.itemView.context
                val couponItem = target as CouponItem
                // An empty useDesc reaches the bundle as "", the same as if it had been passed
                // through unchanged.
                val useDesc = couponItem.useDesc.takeIf { it.isNotEmpty() }
                (context as? FragmentActivity)?.let { fragmentActivity ->
                    val dialog = CouponUsageDialog()
                    val bundle = Bundle()
                    bundle.putString("instructions", useDesc ?: "")
                    dialog.arguments = bundle
                    dialog.show(fragmentActivity.supportFragmentManager, "CouponUsageInstructionsDialog")
                }
                ClickTracker.ClickTrackerHolder.instance.afterViewClick(v)
            }
        }
    }
}
