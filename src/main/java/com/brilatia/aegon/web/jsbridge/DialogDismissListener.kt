/*
 * On dismissal, reports the values left in the refs it shares with DialogClickListener. If no
 * button was clicked, the refs still hold the caller's initial values.
 */
package com.brilatia.aegon.web.jsbridge

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DialogDismissListener(
    private val callback: JsResponseDispatchFunction,
    private val clickedButtonRef: Ref.IntRef,
    private val checkBoxRef: Ref.BooleanRef
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        callback.invoke(DialogResult(clickedButtonRef.element, checkBoxRef.element))
    }
}
