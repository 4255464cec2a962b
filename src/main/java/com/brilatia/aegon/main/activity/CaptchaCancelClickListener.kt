/*
 * Handles the negative button of the captcha dialog: it dismisses the dialog, then tells the
 * fragment's listener, if one is set, that the captcha was cancelled.
 */
package com.brilatia.aegon.main.activity

import android.content.DialogInterface

public class CaptchaCancelClickListener(
    val fragment: CaptchaDialogFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int,
    ) {
        dialog?.dismiss()
        fragment.listener?.onCaptchaCancelled(this.fragment)
    }
}
