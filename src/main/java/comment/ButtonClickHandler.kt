package comment

import android.view.View
import tracking.ClickTracker

/**
 * The click of one ButtonDialog button: hands the dialog and the clicked view to the button's
 * listener. index is the button's place among the dialog's buttons (dividers not counted).
 */
class ButtonClickHandler(
    val listener: ButtonDialog.ButtonClickListener,
    val dialog: ButtonDialog,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.instance
        tracker.trackClickStart(view)
        listener.onClick(dialog, view)
        tracker.trackClickEnd(view)
    }
}
