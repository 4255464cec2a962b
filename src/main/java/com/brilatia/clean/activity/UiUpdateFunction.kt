/*
 * Callable that performs one of three UI reactions chosen by mode. Each branch reads context as
 * the activity it needs and takes the changed value as p1. Mode 0 toggles select-all on the
 * duplicate list and relabels the toggle. Mode 1 shows the selected total size on the audio clean
 * screen. Any other mode shows the recommend-install popup when p1 is true and reports the
 * outcome. Modes 0 and 1 return Unit, and the last mode returns the Boolean it received.
 */
package com.brilatia.clean.activity

import android.content.Context
import android.widget.TextView
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.clean.audio.AudioCleanActivity
import com.brilatia.clean.duplicate.DuplicateListUtils
import com.brilatia.clean.duplicate.DuplicateSelectState
import com.zendedex.community.R
import dialogs.RecommendInstallHelper
import dialogs.RecommendInstallPopup
import garbage2.GarbageSizeUtils
import app.ui.download2.DialogPriorityManager
import app.clean.DensityUtils
import java.util.LinkedHashMap

class UiUpdateFunction(
    val context: Context,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val textView = p1 as TextView
                val activity = context as DuplicateCleanActivity
                // The list counts as fully selected only when every status is SELECT. An empty
                // status list makes all() true, so the toggle then deselects.
                val currentSelectStates =
                    activity.adapter.selectStatuses.map { it == DuplicateSelectState.SELECT }
                val currentAllSelected = currentSelectStates.all { it }
                val nextAllSelected = !currentAllSelected
                val viewModel = activity.viewModel
                // entriesLiveData must hold a value here; otherwise the !! throws before any
                // selection changes.
                val entries = viewModel.entriesLiveData.value!!
                DuplicateListUtils.selectDuplicates(entries, nextAllSelected)
                viewModel.duplicateTypeAdapter.setAllSelected(nextAllSelected)
                viewModel.notifyAllChanged()
                // The label reflects the selection after the toggle
                val nowAllSelected =
                    activity.adapter.selectStatuses.all { it == DuplicateSelectState.SELECT }
                (activity.emptyStateView as TextView).text = if (nowAllSelected) {
                    activity.getString(R.string.unselect_all)
                } else {
                    activity.getString(R.string.auto_select)
                }
                Unit
            }

            1 -> {
                val totalSize = p1 as Long?
                val activity = context as AudioCleanActivity
                // Alpha dims to 0.3 only when the total is exactly 0, and a null total stays fully
                // opaque: null gives 1.0, 0 gives 0.3, and 1024 gives 1.0.
                activity.roundFrameLayout.alpha =
                    if (totalSize == null || totalSize != 0L) 1.0f else 0.3f
                activity.deleteButton.apply {
                    // The localized template receives the formatted size, with null treated as 0
                    // so the label still renders.
                    text = String.format(
                        DensityUtils.formatString(
                            R.string.delete_select_garbage,
                            activity
                        ),
                        GarbageSizeUtils.formatSize(totalSize ?: 0L)
                    )
                }
                // The summary shows unselect-all whenever anything is selected, not only when
                // everything is.
                activity.selectedSummaryView.text =
                    if (activity.cleanAdapter.hasSelection()) {
                        activity.getString(R.string.unselect_all)
                    } else {
                        activity.getString(R.string.select_all)
                    }
                Unit
            }

            else -> {
                val shouldShowPopup = p1 as Boolean
                val activity = context
                if (shouldShowPopup) {
                    // Marking happens before show() and is not undone in the catch block, so a
                    // failing show still leaves the mark in place.
                    RecommendInstallHelper.markPopupShown(activity)
                    val popupDialog = RecommendInstallPopup(
                        activity,
                        RecommendInstallHelper.recommendAppList!!
                    )
                    // The dialog is assigned to the helper before show(), so it stays assigned
                    // there even when show() throws.
                    RecommendInstallHelper.popupDialog = popupDialog
                    try {
                        popupDialog.show()
                        // This flag is set only after show() returns without throwing.
                        MainTabActivity.isRequestingPermission = true
                        val map: MutableMap<String, Any> = LinkedHashMap()
                        map["popup_process_errtype"] = 0
                        map["popup_process_errsubType"] = 3
                        map["popup_process_errDesc"] = ""
                        DatongTracker.track("RecommendInstallTechEvent", map)
                    } catch (e: Exception) {
                        RecommendInstallHelper.logger.error(
                            "show recommendInstallPopUp error,",
                            e
                        )
                        // The exception's toString becomes the error description, unlike the
                        // success report, which sends an empty description.
                        val desc = e.toString()
                        val map: MutableMap<String, Any> = LinkedHashMap()
                        map["popup_process_errtype"] = 1
                        map["popup_process_errsubType"] = 5
                        map["popup_process_errDesc"] = desc
                        DatongTracker.track("RecommendInstallTechEvent", map)
                        // On failure, the RecommendInstall priority entry is dismissed only if the
                        // popup is not showing.
                        if (popupDialog.isShowing.not()) {
                            DialogPriorityManager.dismiss("RecommendInstall")
                        }
                    }
                }
                shouldShowPopup
            }
        }
    }
}
