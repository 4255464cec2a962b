/*
 * Runs when the captcha dialog is shown and replaces the positive button's click handling (-1 is
 * DialogInterface.BUTTON_POSITIVE) with a listener that dismisses the dialog only when a code is
 * present.
 */
package com.brilatia.aegon.main.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView

public class CaptchaDialogShowListener(
    val tipView: AppCompatTextView,
    val fragment: CaptchaDialogFragment,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        (dialogInterface as AlertDialog).getButton(-1)
            .setOnClickListener(
                CaptchaDialogButtonClickListener(tipView, fragment, dialogInterface),
            )
    }
}
