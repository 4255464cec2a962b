/*
 * Records a dialog click into shared refs. The button id is negated, so BUTTON_POSITIVE (-1) is
 * stored as 1, and the checkbox state is read from the dialog.
 */
package com.brilatia.aegon.web.jsbridge

import android.content.DialogInterface
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import kotlin.jvm.internal.Ref

class DialogClickListener(
    private val clickedButtonRef: Ref.IntRef,
    private val checkBoxRef: Ref.BooleanRef,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        clickedButtonRef.element = -which
        checkBoxRef.element = HtmlAlertDialogBuilder.isCheckBoxChecked(dialog)
    }
}
