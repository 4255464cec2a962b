/*
 * Shows a retention popup for a download task that carries an award. The given drawable becomes
 * the background image, the continue and close buttons only dismiss, and the exit button finishes
 * the main tab activity from the activity stack before dismissing. The constructor sets the
 * layout, and the lazy views resolve on first use in onCreate. onCreate bails out when the task
 * has no display info or no award with a logo, then binds tracking to the page and buttons.
 */
package com.brilatia.aegon.popups.download.retain

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.bumptech.glide.Glide
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.m0_2
import dialog.ActivityDialog
import app.globals.ActivityStack

import java.util.LinkedHashMap

class AwardDownloadingRetainDialog(
    context: Context,
    private val downloadTask: DownloadTask,
    private val imageDrawable: Drawable,
) : ActivityDialog(context, R.style.DialogTranslucentNoTitle) {

    init {
        // This must run before any lazy view below is first read, since each lookup searches this
        // layout and caches its result.
        setContentView(R.layout.popup_retain_reword_dialog)
        setCanceledOnTouchOutside(false)
    }
    private val popView by lazy { findViewById<View>(R.id.pop_view) }
    private val imageView by lazy { findViewById<ImageView>(R.id.iv_download_retain_bg) }
    private val continueButton by lazy { findViewById<TextView>(R.id.btn_confirm) }
    private val exitButton by lazy { findViewById<TextView>(R.id.btn_cancel) }
    private val closeButton by lazy { findViewById<View>(R.id.btn_close) }
    /**
     * Read once at construction; when null, onCreate dismisses at once and sets up no tracking.
     */
    protected val simpleDisplayInfo: SimpleDisplayInfo? = downloadTask.simpleDisplayInfo

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = simpleDisplayInfo ?: return dismiss()
        val awardDescription = DownloadingRetainManager.getStayPopUp(downloadTask)
        // A missing award or a null or empty logo closes the dialog with no button wired, though
        // the tracking below still runs.
        if (awardDescription == null || awardDescription.logo.isNullOrEmpty()) {
            dismiss()
        } else {
            m0_2.j(continueButton) {
                dismiss()
            }
            m0_2.j(closeButton) {
                dismiss()
            }

            Glide.with(context)
                    .load(imageDrawable)
                    .error(R.drawable.icon_clean_file_default)
                .into(imageView)
            m0_2.j(exitButton) {
                // With no main tab found only an error is logged; the dialog closes in both cases.
                val mainTab = ActivityStack.getInstance().findMainTab<android.app.Activity>()
                if (mainTab != null) {
                    mainTab.finish()
                } else {
                    AppLogger.e("DownloadingRetainLog", "find mainTab error.")
                }
                dismiss()
            }
        }

        // One map, kept in insertion order, is shared by the popup view and all three buttons, so
        // each tracked element reports the same package name, pop type and pattern.
        val map = LinkedHashMap<String, Any>()
        map["package_name"] = info.getPackageName()
        map["pop_type"] = "Retention_pop"
        map["pop_pattern"] = "1"
        DatongTracker.bindPage(popView, "Retention_pop", "Retention_pop", null)
        DatongTracker.bindElement(popView, "pop", map, false)
        DatongTracker.bindElement(closeButton, "close_button", map, false)
        DatongTracker.bindElement(exitButton, "exit_button", map, false)
        DatongTracker.bindElement(continueButton, "continue_button", map, false)
    }

}
