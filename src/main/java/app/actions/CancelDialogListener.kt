package app.actions

import android.content.DialogInterface

/**
 * The cancel button of a confirmation dialog: it only dismisses the dialog.
 */
class CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
