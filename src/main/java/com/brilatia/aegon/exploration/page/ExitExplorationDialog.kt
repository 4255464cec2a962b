/*
 * Shows a bottom sheet that asks the user to confirm leaving exploration. It supplies the layout
 * and a dim of 0.5 through overrides of BottomSheetDialogFragment. bindViews picks the message
 * from count and gives each button a listener that carries this dialog and an action id. It then
 * binds the card and both buttons to DatongTracker and reports an impression for each.
 */
package com.brilatia.aegon.exploration.page

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.brilatia.aegon.app.activity.MultiActionClickListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import app.dialog.BottomSheetDialogFragment
import java.util.HashMap

class ExitExplorationDialog(
    private val activity: AppCompatActivity,
    private val count: Int,
) : BottomSheetDialogFragment() {

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun bindViews(root: View) {
        root.findViewById<AppCompatTextView>(R.id.exit_exploration_dialog_text).apply {
            // Count picks the message: 3 formats the list string with 3, 1 uses the single-item
            // string, 0 uses the plain prompt, and a negative count leaves the text empty.
            this.text = when {
                count > 1 -> {
                    getString(R.string.exploration_queue_exit_dialog_list, count)
                }
                count == 1 -> {
                    getString(R.string.exploration_queue_exit_dialog_one, count)
                }
                count == 0 -> {
                    getString(R.string.exploration_queue_exit_dialog)
                }
                else -> {
                    ""
                }
            }
        }

        val cancelButton = root.findViewById<AppCompatButton>(R.id.exit_exploration_dialog_cancel).apply {
            // Action id 1 with this dialog as target; the yes button below uses id 0.
            setOnClickListener(MultiActionClickListener(this@ExitExplorationDialog, 1))
        }

        val yesButton = root.findViewById<AppCompatButton>(R.id.exit_exploration_dialog_yes).apply {
            setOnClickListener(ClickListener(this@ExitExplorationDialog, 0))
        }

        // The card params carry position, module, page id and scene. Only the card gets them,
        // while the buttons are bound with empty maps.
        val cardParams = HashMap<String, Any>()
        cardParams["position"] = 1
        cardParams["model_type"] = 1204
        cardParams["module_name"] = "exit_explore"
        cardParams["dt_pgid"] = "page_explore"
        cardParams["scene"] = 2156L
        DatongTracker.bindElement(root, "card", cardParams, false)
        // The impression is reported as soon as the views are bound, not when the user taps.
        DatongTracker.reportEvent("imp", root, cardParams, null)

        val cancelParams = HashMap<String, Any>()
        DatongTracker.bindElement(cancelButton, "cancel_button", cancelParams, false)
        DatongTracker.reportEvent("imp", cancelButton, cancelParams, null)

        val yesParams = HashMap<String, Any>()
        DatongTracker.bindElement(yesButton, "yes_button", yesParams, false)
        DatongTracker.reportEvent("imp", yesButton, yesParams, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_exit_exploration
    }
}
