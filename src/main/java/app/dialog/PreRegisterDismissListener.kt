/*
 * Sends every dismissal of the pre-register dialog to dismissAndMarkShown so pendingSync is
 * cleared.
 */
package app.dialog

import android.content.DialogInterface

/**
 * 预约弹窗关闭监听器
 * 处理弹窗关闭时的状态更新
 */
class PreRegisterDismissListener(
    val helper: PreRegisterDialog
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        PreRegisterDialog.dismissAndMarkShown(dialog)
    }
}
