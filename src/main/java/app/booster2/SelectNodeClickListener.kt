/*
 * Records the clicked position on the dialog as its pending selection and dismisses it, logging
 * the key and position.
 */
package app.booster2

import com.google.android.gms.measurement.internal.FirebaseLog

class SelectNodeClickListener(private val dialog: NodeSelectDialog) :
    (String, Int) -> Unit {
        override fun invoke(key: String, position: Int) {
            FirebaseLog.log("SelectNodeBottomDialogLog", "click: $key, position: $position")
            dialog.pendingSelectIndex = position
            dialog.dismiss()
        }
    }
