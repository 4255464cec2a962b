/*
 * Shows the delete confirmation for the selected big files. For a non-zero count it builds three
 * report maps from one base map and logs an impression each for the card, cancel and delete
 * elements. It then opens a dialog whose buttons receive the matching maps, and logs a page-in
 * event after the dialog is shown. The ClickTracker before and after calls wrap the whole handler.
 */
package com.brilatia.clean.activity

import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.zendedex.community.R
import tracking.ClickTracker

class DeleteConfirmClickListener(
    private val activity: BigFileCleanActivity,
    private val count: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        ClickTracker.instance.beforeClick(v)
        // A count of zero skips the dialog and all reports; only the click tracking runs.
        if (count != 0) {
            val reportParams = mutableMapOf<String, Any>(
                "model_type" to 1341,
                "module_name" to "cancellation_card",
                "source_scene" to 6183L,
                "pop_function" to "large_files",
                "report_element" to "card",
                "eid" to "card",
                "position" to 1,
                "dt_pgid" to "card_garbage_cleaning"
            )
            // The copies differ from the base only in eid and report_element, so the base map
            // stays as it is for the card impression.
            val cancelParams = reportParams.toMutableMap()
            cancelParams["eid"] = "cancellation"
            cancelParams["report_element"] = "cancellation"
            val deleteParams = reportParams.toMutableMap()
            deleteParams["eid"] = "delete_button"
            deleteParams["report_element"] = "delete_button"
            DatongTracker.logEvent("dt_imp", reportParams)
            DatongTracker.logEvent("dt_imp", cancelParams)
            DatongTracker.logEvent("dt_imp", deleteParams)
            val deleteListener = BigFileDeleteClickListener(activity, deleteParams)
            val cancelListener = BigFileDialogClickListener(cancelParams)
            // The order of the cases matters: a count of 1 gets the single-file title even when
            // the adapter holds one item. For example, 4 of 4 items gets the all-files title, and
            // 4 of 10 gets the x-files title with 4 filled in.
            val message = when {
                count == 1 -> activity.getString(R.string.do_you_want_to_delete_1_file_title)
                count == activity.getBigFileAdapter().getItemCount() ->
                    activity.getString(R.string.do_you_want_to_delete_all_files_title)
                else -> activity.getString(R.string.do_you_want_to_delete_x_files_title, count)
            }
            val builder = HtmlAlertDialogBuilder(activity.context, false)
            builder.setTitle(message)
            builder.setMessage(activity.context.getString(R.string.the_files_cannot_be_restored_after_deletion))
            builder.setNegativeButton(android.R.string.cancel, cancelListener)
            builder.setPositiveButton(R.string.delete, deleteListener)
            val dialog = builder.show()
            dialog.setOnDismissListener(DismissTrackingListener())
            val pageParams = mutableMapOf<String, Any>("dt_pgid" to "card_garbage_cleaning")
            DatongTracker.logEvent("dt_pgin", pageParams)
        }
        ClickTracker.instance.afterClick(v)
    }
}
