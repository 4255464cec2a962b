/*
 * Handles the ignore button of the pre-register dialog: it dismisses and marks the dialog, then
 * reports a clck event bound as button_game_online_ok.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import com.brilatia.aegon.statistics.datong.DatongTracker
import kotlin.jvm.internal.Ref

/**
 * 预约弹窗确认按钮点击监听器
 * 处理点击确认按钮后的埋点上报
 */
class PreRegisterOkClickListener(
    val helper: PreRegisterDialog,
    val buttonRef: Ref.ObjectRef<Any?>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        PreRegisterDialog.dismissAndMarkShown(dialog)

        val positiveButton = buttonRef.element as? Button
        // A new View on the activity stands in when the reference holds no Button.
        val view: View = positiveButton ?: View(helper.activity)
        val params = HashMap<String, Any?>()
        DatongTracker.bindElement(view, "button_game_online_ok", params, false)

        DatongTracker.reportViewEvent("clck", view, params, null)


    }
}
