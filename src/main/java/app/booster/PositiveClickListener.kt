/*
 * Marks a positive button press in the shared flag before dismissing the dialog, so the dismiss
 * listener finds the flag already set.
 */
package app.booster

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class PositiveClickListener(@JvmField val positiveFlag: Ref.BooleanRef) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        positiveFlag.element = true
        dialog.dismiss()
    }
}
