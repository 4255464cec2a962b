/*
 * Builds a full-screen dialog that offers to unlock a feature by watching an ad. Each of its three
 * images uses the drawable passed in when it is non-null. Otherwise Glide loads that image from a
 * remote URL after the dialog is built. The unlock button gets an ActionClickListener with action
 * 0, which dismisses the dialog, logs a click with `watchAdImpressionParams` and calls
 * `callback(true)`. The close button gets a DialogClickListener with the same code and callback.
 * show() reports one page-in event and three impression events from the public parameter maps.
 */
package com.brilatia.clean.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.zendedex.community.R
import dialog.ActivityDialog
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Dialog for unlocking clean function by watching ad.
 */
class CleanFunctionUnlockDialog(
    context: Context,
    backgroundDrawable: Drawable?,
    lockDrawable: Drawable?,
    buttonBackgroundDrawable: Drawable?,
    callback: (Boolean) -> Unit
) : ActivityDialog(context, R.style.DialogTranslucentNoTitleFill) {

    /**
     * These lazy lookups only succeed after setContentView, which is why init sets the layout
     * before touching any view.
     */
    private val backgroundImageView by lazy { findViewById<ImageView>(R.id.iv_background) }
    private val unlockButtonView by lazy { findViewById<View>(R.id.view_button) }
    private val closeButtonView by lazy { findViewById<ImageView>(R.id.view_close) }
    private val lockImageView by lazy { findViewById<ImageView>(R.id.iv_lock) }

    val pageInParams = hashMapOf<String, Any>(
        "dt_pgid" to "cleaner_ad_pop"
    )

    val popImpressionParams = hashMapOf<String, Any>(
        "dt_pgid" to "cleaner_ad_pop",
        "report_element" to "pop",
        "eid" to "pop"
    )

    /**
     * The click listener also reads this map for the click event, so editing its keys changes both
     * the impression and the click reports.
     */
    val watchAdImpressionParams = hashMapOf<String, Any>(
        "dt_pgid" to "cleaner_ad_pop",
        "report_element" to "watch_ad",
        "eid" to "watch_ad"
    )

    @JvmField val closeButtonImpressionParams = hashMapOf<String, Any>(
        "dt_pgid" to "cleaner_ad_pop",
        "report_element" to "close_button",
        "eid" to "close_button"
    )

    init {
        setContentView(R.layout.dialog_unlock_clean_function)
        if (backgroundDrawable != null) {
            backgroundImageView.setImageDrawable(backgroundDrawable)
        } else {
            // Only this fallback path applies center-crop and 20dp rounded corners. A supplied
            // drawable is shown as given, with no transform.
            Glide.with(context)
                .load("https://static.example/wupload/xy/aprojectadmin/watch_ad_unlock_clean_function_dialog_bg.png")
                .transform(CenterCrop(), RoundedCorners(AttrUtils.dpToPx(20f)))
                .into(backgroundImageView)
        }
        if (lockDrawable != null) {
            lockImageView.setImageDrawable(lockDrawable)
        } else {
            Glide.with(context).load("https://static.example/wupload/xy/aprojectadmin/lock.png").into(lockImageView)
        }
        if (buttonBackgroundDrawable != null) {
            unlockButtonView.background = buttonBackgroundDrawable
        } else {
            // A CustomTarget is needed because the image goes onto a View's background, which is
            // not an ImageView target.
            Glide.with(context).load("https://static.example/wupload/xy/aprojectadmin/watch_ad_btn_bg.png")
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        unlockButtonView.background = resource
                    }

                    // This is left empty, so a cleared request does not reset the background it
                    // already set.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                })
        }
        closeButtonView.setOnClickListener(DialogClickListener(0, this, callback))
        unlockButtonView.setOnClickListener(ActionClickListener(0, this, callback))
    }

    /**
     * The events are sent after super.show(), so they fire again each time the dialog is shown.
     */
    override fun show() {
        super.show()
        DatongTracker.trackEvent(
            "dt_pgin",
            pageInParams
        )
        DatongTracker.trackEvent(
            "dt_imp",
            popImpressionParams
        )
        DatongTracker.trackEvent(
            "dt_imp",
            watchAdImpressionParams
        )
        DatongTracker.trackEvent(
            "dt_imp",
            closeButtonImpressionParams
        )
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }

}
