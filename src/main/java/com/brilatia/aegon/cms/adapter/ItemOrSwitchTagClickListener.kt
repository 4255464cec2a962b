/*
 * Handles two click kinds chosen by mode. Mode 0 forwards the click to a list item's own view and
 * reports it with a string map. Any other mode opens a change-tag dialog for a BindBrawlStarsCard:
 * it closes any dialog recorded in BrawlStarsChangeTagDialogState, writes the card's user tag,
 * position and source into that shared state, builds and sizes the dialog, and records it there
 * once shown. Both paths wrap their work in ClickTracker start and end calls.
 */
package com.brilatia.aegon.cms.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.components.xinstaller.task.CallbackAction
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseViewHolder
import com.community.card.BrawlStartCard.BindBrawlStarsCard
import com.community.card.BrawlStartCard.BrawlStarsChangeTagDialogState
import com.community.card.BrawlStartCard.ChangeTagClickListener
import com.community.card.BrawlStartCard.DismissStartDialogClickListener
import com.community.card.BrawlStartCard.HashPrefixFocusListener
import com.community.card.BrawlStartCard.TagInputWatcher
import com.community.card.BrawlStartCard.refreshChangeTagBg
import com.community.card.BrawlStartCard.SourceTab
import dialog.ActivityDialog
import tracking.ClickTracker
import app.globals.ActivityStack
import kotlinx.coroutines.launch
import report.ReportPolicy
import app.clean.DensityUtils
import app.clean.ViewUtils
import java.io.Serializable

class ItemOrSwitchTagClickListener(val pram1: Any?, val pram2: Serializable?, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0->{
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickStart(v)
                (pram1 as BaseViewHolder).itemView.performClick()
                // The cast checks only that pram2 is a Map; its key and value types are not
                // checked here.
                DatongTracker.track(v, pram2 as Map<String, String>)
                tracker.onClickEnd(v)
            }
            else->{
                ClickTracker.Holder.INSTANCE.onClickStart(v)
                val card = pram1 as BindBrawlStarsCard
                // If the card's battle data has no switch info, no dialog is shown, but the click
                // still reaches onClickEnd below.
                val switchInfo = card.dataHolder.data.bindBrawlStarsBattle?.switchInfo
                if (switchInfo != null) {
                    val context = card.context
                    val position = card.position
                    val userTag = card.dataHolder.userTag()
                    val source = pram2 as SourceTab
                    // Only one change-tag dialog is kept: any earlier one is dismissed and cleared
                    // from the shared state before the new one is built.
                    val oldDialog = BrawlStarsChangeTagDialogState.dialog
                    if (oldDialog != null) {
                        oldDialog.dismiss()
                        BrawlStarsChangeTagDialogState.dialog = null
                    }
                    // These shared fields are written before the dialog exists, so they describe
                    // this card even if showing it later fails.
                    BrawlStarsChangeTagDialogState.userTag = userTag
                    BrawlStarsChangeTagDialogState.position = position
                    BrawlStarsChangeTagDialogState.source = source
                    val dialog = ActivityDialog(context, R.style.DialogTranslucentNoTitle)
                    val decorView = dialog.window?.decorView
                    val group = decorView as? ViewGroup
                    // The decor view is passed only so the inflater can build layout params;
                    // attachToRoot is false, so setContentView attaches the view later.
                    val contentView = LayoutInflater.from(context)
                        .inflate(R.layout.view_bs_change_tag_dialog, group, false)
                    val root: View = contentView.findViewById<FrameLayout>(R.id.fl_bs_change_tag_root)
                    val container = contentView.findViewById<ViewGroup>(R.id.ll_bs_change_tag_container)
                    val titleView = contentView.findViewById<TextView>(R.id.ll_bs_change_tag_title)
                    val closeView: View = contentView.findViewById<ImageView>(R.id.ll_bs_change_tag_close)
                    val input = contentView.findViewById<EditText>(R.id.ll_bs_change_tag_input)
                    val btnContainer = contentView.findViewById<LinearLayout>(R.id.ll_bs_change_tag_btn_container)
                    val btnIcon = contentView.findViewById<ImageView>(R.id.ll_bs_change_tag_btn_icon)
                    val btnText = contentView.findViewById<TextView>(R.id.ll_bs_change_tag_btn_text)
                    input.onFocusChangeListener = HashPrefixFocusListener(input)
                    input.addTextChangedListener(TagInputWatcher(btnContainer))

                    // Screen width minus side margins, but not below the base width while the screen is wider than it
                    val rootContext = root.context
                    val baseContentWidth = DensityUtils.dp2px(root.context, 250)
                    var width = DensityUtils.dp2px(root.context, 10) * 2 + baseContentWidth
                    val screenFits = AttrUtils.getScreenWidth() > width
                    val marginWidth = AttrUtils.getScreenWidth() - DensityUtils.dp2px(rootContext, 57) * 2
                    // Worked example at density 1: the base width is 250 + 2 * 10 = 270. On a 480
                    // px screen the margin width is 480 - 114 = 366, which is at least 270, so
                    // width becomes 366. On a 360 px screen the margin width of 246 is smaller and
                    // the screen still fits 270, so width stays 270. On a 200 px screen 270 does
                    // not fit, so width becomes the margin width of 86.
                    if (marginWidth >= width || !screenFits) {
                        width = marginWidth
                    }
                    var layoutParams = root.layoutParams
                    if (layoutParams == null) {
                        // A root without layout params gets match-parent params (-1, -1), whose
                        // width and height are then overwritten.
                        layoutParams = FrameLayout.LayoutParams(-1, -1)
                    }
                    layoutParams.width = width
                    // Height follows width by a fixed ratio and is truncated toward zero; a width
                    // of 366 gives 366 / 1.0982143 = 333.27, so 333.
                    val height = (width / 1.0982143f).toInt()
                    layoutParams.height = height
                    root.layoutParams = layoutParams
                    val logger = BrawlStarsChangeTagDialogState.log
                    logger.info(androidx.room.q_2.b(width, height, "resetWidthHeight: [", "],[", "]"))
                    // The window gets the same size as the root, so the dialog frame matches its
                    // content.
                    dialog.window?.setLayout(width, height)

                    val bg = switchInfo.bg
                    if (bg != null && bg.length != 0) {
                        val containerContext = container.context
                        val activityStack = ActivityStack.getInstance()
                        val scope = activityStack.scope
                        // The background loads in the activity stack's coroutine scope; with no
                        // scope the load is skipped and nothing is logged.
                        if (scope != null) {
                            scope.launch { refreshChangeTagBg(containerContext, bg, container) }
                        }
                    } else {
                        logger.info("refreshBg: bg is empty.")
                    }
                    ViewUtils.loadText(titleView, switchInfo.title)
                    val hideDesc = switchInfo.hideDesc
                    if (hideDesc != null) {
                        androidx.room.o_2.f(hideDesc, CallbackAction(1, input, switchInfo))
                    }
                    ViewUtils.loadText(btnText, switchInfo.btnText)
                    ViewUtils.loadImage(btnIcon, switchInfo.btnIcon)
                    btnContainer.setBackgroundResource(R.drawable.bg_bs_change_tag_btn_unselect)
                    closeView.setOnClickListener(DismissStartDialogClickListener())
                    btnContainer.setOnClickListener(ChangeTagClickListener(input, closeView, btnContainer, 0))
                    dialog.setContentView(contentView)
                    val dialogWindow = dialog.window
                    if (dialogWindow != null) {
                        // The attributes are read, changed and assigned back, because on Android
                        // changing the returned object alone does not update the window.
                        val attributes = dialog.window?.attributes
                        if (attributes != null) {
                            attributes.dimAmount = 0.6f
                        }
                        dialogWindow.attributes = attributes
                    }
                    dialog.setCancelable(true)
                    try {
                        // The dialog is recorded in shared state only after show returns; if show
                        // throws, the exception is dropped and the recorded dialog stays null.
                        dialog.show()
                        BrawlStarsChangeTagDialogState.dialog = dialog
                    } catch (e: Exception) {
                    }

                    // Reporting is set up after the show attempt and runs whether or not the
                    // dialog showed; the root, close button and change button are looked up again,
                    // and each gets params from its own buildReportParams call.
                    DatongTracker.setPageParams(contentView, "switch_tag_pop", "switch_tag_pop", null)
                    val reportRoot = contentView.findViewById<FrameLayout>(R.id.fl_bs_change_tag_root)
                    val reportClose = contentView.findViewById<ImageView>(R.id.ll_bs_change_tag_close)
                    val reportButton = contentView.findViewById<LinearLayout>(R.id.ll_bs_change_tag_btn_container)
                    DatongTracker.setElementParams(reportRoot, "pop",
                        BrawlStarsChangeTagDialogState.ChangeTagReportParams.buildReportParams(context), false)
                    DatongTracker.setElementParams(reportClose, "close_button",
                        BrawlStarsChangeTagDialogState.ChangeTagReportParams.buildReportParams(context), false)
                    DatongTracker.setElementParams(reportButton, "change_btn",
                        BrawlStarsChangeTagDialogState.ChangeTagReportParams.buildReportParams(context), false)
                    androidx.room.o_2.j(reportButton, ReportPolicy.REPORT_NONE)
                }
                ClickTracker.Holder.INSTANCE.onClickEnd(v)
            }
        }
    }
}
