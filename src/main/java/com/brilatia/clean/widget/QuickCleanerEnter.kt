/*
 * Entry card for quick cleaning. refresh adds up the sizes of the given files and records the
 * count and total as tracking parameters. It then hides the card if the list is empty. Otherwise
 * it shows the first file as a rounded thumbnail with a count-and-size line and sets a tap action
 * that starts quick clean on the same list. The card always measures to a fixed width and a height
 * derived from it, whatever the parent offers.
 */
package com.brilatia.clean.widget

import app.clean.ViewUtils.showView
import app.clean.ViewUtils.hideView
import app.clean.ViewUtils.setOnClickAction
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.room.o_2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.google.android.gms.measurement.internal.z0_2
import garbage2.GarbageSizeUtils
import app.image.GlideRoundTransform
import app.clean.ui.QuickCleanLauncher
import app.clean.DensityUtils
import app.clean.ViewUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class QuickCleanerEnter(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    /**
     * Screen width in pixels less dpToPx(32).
     */
    private val contentWidth = context.getResources().displayMetrics.widthPixels - DensityUtils.dpToPx(
        context,
        32
    )
    /**
     * Height is a fixed ratio of contentWidth; it stays a Double and is cut to an Int only in
     * onMeasure.
     */
    private val itemHeight = contentWidth / 2.7796610169491527
    private val previewIv: ImageView by lazy { findViewById(R.id.clean_enter_preview_iv) }
    private val titleTv: TextView by lazy { findViewById(R.id.clean_enter_title) }
    private val descTv: TextView by lazy { findViewById(R.id.clean_enter_desc) }
    private val playBtnIv: ImageView by lazy { findViewById(R.id.play_btn_iv) }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_quick_clean_enter, this)
    }

    fun refresh(clean: Boolean, files: CopyOnWriteArrayList<File>) {
        var fileSize: Long = 0
        // File.length() returns 0 for a file that no longer exists, so such files add nothing to
        // the total.
        files.forEach {
            fileSize += it.length()
        }
        val map = mutableMapOf<String, Any>(
            "files" to files.size,
            "files_space" to fileSize
        )
        DatongTracker.setElementParams(this, "quick_clean", map, false)
        z0_2.b("videoClean|QuickCleanerEnter", "快捷清理入口曝光: $map")
        o_2.m(this, "${this.hashCode()}")
        z0_2.b("videoClean|QuickCleanerEnter", "quickCleanerEnter refresh file size:${files.size}")
        // For an empty list the card only turns GONE; the preview, texts and click action keep
        // what an earlier call set.
        if (files.isEmpty()) {
            this.visibility = GONE
        } else {
            this.showView()
            val first = files.first()
            // Loads a thumbnail only when the first file still exists; otherwise previewIv keeps
            // its previous image.
            if (first.exists()) {
                Glide.with(context).load(first.absoluteFile)
                    .placeholder(R.drawable.icon_clean_file_default)
                    .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), GlideRoundTransform(8))
                    .into(previewIv)
            }
            var size = files.size
            titleTv.text = context.getString(R.string.quick_cleaner)
            descTv.text = String.format(
                context.getString(R.string.quick_cleaner_desc), size,
                GarbageSizeUtils.formatSizeWithUnit(fileSize)
            )
            // The play button shows only when clean is true; the launcher receives the same flag.
            if (clean) {
                playBtnIv.showView()
            } else {
                playBtnIv.hideView()
            }
            this.setOnClickAction(QuickCleanLauncher(this, files, clean))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both dimensions are forced to EXACTLY, and the incoming specs are ignored.
        val widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(itemHeight.toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
    }
}
