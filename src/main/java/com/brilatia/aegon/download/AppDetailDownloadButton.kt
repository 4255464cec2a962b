/*
 * Download button for an app detail page. It inflates its own layout, paints the progress bar with
 * gradients in the theme's button colour, and shows a patch size with a struck-through original
 * size when a patch update applies. The property initializers read textView and
 * appDetailOriginalSizeTv, so initView must already have assigned them. bind chooses between the
 * patch display and the default height and visibility captured at construction. The open members
 * let subclasses change the corner radius, the downloading background and the layout.
 */
package com.brilatia.aegon.download

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.google.firebase.b_2
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult
import app.patchupdate.PatchUpdateManager

open class AppDetailDownloadButton(context: Context, attrs: AttributeSet) :
    NewDownloadButton(context, attrs) {

    private lateinit var appDetailOriginalSizeTv: TextView
    /**
     * Patch lookup from the latest bind; null when there was no info or the update was not
     * reported valid.
     */
    private var updateResult: UpdateResult? = null
    // Read once the super constructor's initView has found the views.
    private val defaultTextHeight = textView.layoutParams.height
    private val defaultOriginalSizeVisibility = appDetailOriginalSizeTv.visibility

    final override fun updateProgressDrawable() {
        val color0 = AttrUtils.getThemeColor(R.attr.button_color, context)

        val drawable0 = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            IntArray(2).also {
                // The fill runs left to right, from the button colour at alpha 30 of 255 to the
                // colour as the theme gives it.
                it[0] = ColorUtils.setAlphaComponent(AttrUtils.getThemeColor(R.attr.button_color, context), 30)
                it[1] =  color0
            }
        ).apply {
            cornerRadius = AttrUtils.contextDpToPx(context, installCornerRadius).toFloat()
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
        // 0.7 * 255 truncates to 178.
        val alpha = (255 * 0.7f).toInt()
        // Both stops share one colour at alpha 178, so this background layer is a flat fill.
        val drawable1 = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            IntArray(2).apply {
                 set(0, ColorUtils.setAlphaComponent(AttrUtils.getThemeColor(R.attr.button_color, context), alpha))
                set(1, get(0))
            }
        ).apply {
            cornerRadius = AttrUtils.contextDpToPx(context, installCornerRadius).toFloat()
        }
        // Layer 1 is clipped horizontally from the start edge, so as the ProgressBar raises its
        // level more of the gradient shows over the flat background layer.
        val ll = LayerDrawable(
            arrayOf<Drawable>(
                drawable1,
                ClipDrawable(drawable0, Gravity.START, ClipDrawable.HORIZONTAL)
            )
        )
        // These ids are how the ProgressBar finds its background and progress layers.
        ll.setId(0, android.R.id.background)
        ll.setId(1, android.R.id.progress)
        downloadProgressBar?.progressDrawable = ll
    }

    open val installCornerRadius: Float
        get() = 8f

    final override fun showProgressBackground() {
        // The background is replaced only when the bar switches from GONE; calling again while the
        // bar is visible changes nothing.
        if (downloadProgressBar?.visibility == GONE) {
            downloadProgressBar?.visibility = VISIBLE
            val progressBackgroundDrawable = ResourcesCompat.getDrawable(
                resources,
                detailButtonDownloadingBg,
                context.theme
            )?.apply {
                // SRC_ATOP keeps the drawable's shape and alpha and paints the filter colour over
                // it.
                setColorFilter(
                    ThemeAndBroadcastUtils.c(
                        R.attr.window_light_background,
                        context
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
            textView.background = progressBackgroundDrawable
        }
    }

    open val detailButtonDownloadingBg: Int
        get() = R.drawable.app_detail_button_downloading_bg

    final override fun bind(
        context: Context?,
        buttonState: DownloadButton.DownloadButtonState?,
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo?,
        downloadTask: DownloadTask?
    ) {
        super.bind(context, buttonState, appDetailInfo, null)
        val info = appDetailInfo
        var updateResultTemp: UpdateResult? = null
        if (info != null) {
           // A patch result is fetched only when the manager reports the update valid for this
           // info.
           if (PatchUpdateManager.getInstance().isUpdateValid(info)) {
                updateResultTemp = PatchUpdateManager.getInstance()
                    .getUpdateResult(info)
            }

        }
        updateResult = updateResultTemp
        val result = updateResult
        // A non-null result implies info was non-null, which the !! relies on. The patch display
        // needs positive patch and asset sizes that differ, e.g. a 5MB patch for a 40MB app.
        if (result != null && result.patchSize > 0 && info!!.asset.size > 0 && result.patchSize != info.asset.size) {
            // Reassigning layoutParams makes the view request a new layout with the changed
            // height.
            textView.layoutParams = textView.layoutParams.also {
                it.height = PixelSizeUtils.b(44, this.context)
            }
            // Full-width parentheses surround the patch size after the "update" text.
            setText(
                String.format(
                    "%s（%s）",
                    resources.getText(R.string.update),
                    b_2.h(result.patchSize, "%.2f")
                )
            )
            appDetailOriginalSizeTv.visibility = VISIBLE
            appDetailOriginalSizeTv.text = b_2.h(
                info.asset.size,
                "%.2f"
            )
            // Adds strike-through while keeping the other paint flags.
            appDetailOriginalSizeTv.paint.flags = appDetailOriginalSizeTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // Restores the height and label visibility captured at construction, so a rebind
            // without a patch undoes the patch display.
            textView.layoutParams = textView.layoutParams.also {
                it.height = defaultTextHeight
            }
            appDetailOriginalSizeTv.visibility = defaultOriginalSizeVisibility
        }
    }

    /**
     * The inflated layout is attached to this view. Views are looked up before
     * updateProgressDrawable, which writes into downloadProgressBar.
     */
    final override fun initView() {
        (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
            inflate(getBtnInflateLayoutId(), this@AppDetailDownloadButton, true)
        }
        setGravity(Gravity.CENTER)
        isClickable = true

        downloadProgressBar = findViewById(R.id.download_button_progress_bar)
        textView = findViewById<View>(R.id.app_download_btn) as TextView
        buttonTextView = findViewById(R.id.app_download_btn_text)
        appDetailOriginalSizeTv = findViewById(R.id.app_detail_app_original_size)
        buttonTextView?.bringToFront()
        // Keeps the text view's background from the layout before showProgressBackground can
        // replace it.
        downloadButtonBackground = textView.background
        updateProgressDrawable()
    }

    open fun getBtnInflateLayoutId() = R.layout.app_detail_download_button
}
