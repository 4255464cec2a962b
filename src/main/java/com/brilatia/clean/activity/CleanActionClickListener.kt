/*
 * Dispatches a click to one of four actions by actionId, casting target to the type that action
 * needs, and wraps each action in ClickTracker beginTrack/endTrack on the clicked view. Action 0
 * starts a delete flow on the video/image clean list: it reports a page view and three impression
 * events built from one base element. It then builds a confirmation dialog whose delete and cancel
 * buttons carry their own copies of that element. Actions 1 and 3 dismiss a redeem-code dialog or
 * a bottom sheet held in an ObjectRef, and action 2 opens the developer badge page.
 */
package com.brilatia.clean.activity

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.widgets.ClickEventListener
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.clean.CleanFunctionLimiter
import com.zendedex.community.R
import com.community.common.views.dialog.RedeemCodeDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.comment.ui2.ThirdCommentViews
import tracking.ClickTracker
import kotlin.jvm.internal.Ref

class CleanActionClickListener(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> (target as VideoImageCleanFileListActivity).let { activity ->
                ClickTracker.Holder.instance.beginTrack(view)
                activity.updateStatistics()
                // The selection is read before the dialog is built and handed to the confirm
                // listener as a new ArrayList, so later selection changes in the adapter do not
                // alter the list that listener receives.
                val selectedFiles = activity.adapter.getSelectedFiles().map { it.file }
                DatongTracker.track(
                    "dt_pgin",
                    mutableMapOf("dt_pgid" to "card_garbage_cleaning")
                )
                // Only VIDEO_CLEAN maps to VideoClean; every other clean type falls back to
                // ImageClean.
                val popupFunction = if (activity.cleanType == CleanMode.VIDEO_CLEAN) {
                    CleanFunctionLimiter.CleanFunction.VideoClean
                } else {
                    CleanFunctionLimiter.CleanFunction.ImageClean
                }
                val impressionElement =
                    mutableMapOf<String, Any?>(
                        "model_type" to 1341,
                        "module_name" to "cancellation_card",
                        "source_scene" to activity.getPageId(),
                        "pop_function" to popupFunction.functionName,
                        "report_element" to "card",
                        "eid" to "card",
                        "position" to 1,
                        "dt_pgid" to "card_garbage_cleaning"
                    )
                // toMutableMap makes separate copies, so overwriting report_element and eid for
                // the cancel and delete buttons leaves the base element unchanged. The three maps
                // differ only in those two keys.
                val cancelElement = impressionElement.toMutableMap()
                cancelElement["report_element"] = "cancellation"
                cancelElement["eid"] = "cancellation"
                val deleteElement = impressionElement.toMutableMap()
                deleteElement["report_element"] = "delete_button"
                deleteElement["eid"] = "delete_button"
                // Three impressions are sent before the user acts: one for the card and one for
                // each button.
                DatongTracker.track(
                    "dt_imp",
                    impressionElement
                )
                DatongTracker.track(
                    "dt_imp",
                    cancelElement
                )
                DatongTracker.track(
                    "dt_imp",
                    deleteElement
                )
                // Because apply returns the builder itself, the chained negative button,
                // setCancelable(false) and create() all act on the same builder that received the
                // title, message and positive button.
                ModalAlertDialogBuilder(activity).apply {
                    setTitle(R.string.delete_all_the_selected_files)
                    setMessage(R.string.move_files_to_recycle_bin_tip)
                    setPositiveButtonRes(
                        R.string.delete,
                        VideoCleanConfirmListener(
                            deleteElement,
                            popupFunction,
                            activity,
                            ArrayList(selectedFiles)
                        )
                    )
                }.setNegativeButton(
                    R.string.cancel,
                    ClickEventListener(cancelElement, 1)
                ).setCancelable(false).create()
                ClickTracker.Holder.instance.endTrack(view)
            }

            1 -> (target as RedeemCodeDialog).let { dialog ->
                ClickTracker.Holder.instance.beginTrack(view)
                dialog.dismiss()
                ClickTracker.Holder.instance.endTrack(view)
            }

            2 -> (target as ThirdCommentViews.ThirdCommentViewHolder).let { holder ->
                ClickTracker.Holder.instance.beginTrack(view)
                AppNavigator.openDeveloperBadge(holder.activity)
                ClickTracker.Holder.instance.endTrack(view)
            }

            else -> (target as Ref.ObjectRef<*>).let { ref ->
                ClickTracker.Holder.instance.beginTrack(view)
                @Suppress("UNCHECKED_CAST")
                (ref as Ref.ObjectRef<BottomSheetDialog?>).element?.dismiss()
                ClickTracker.Holder.instance.endTrack(view)
            }
        }
    }
}
