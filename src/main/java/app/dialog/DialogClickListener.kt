/*
 * Click listener shared by two dialogs, with kind deciding how the untyped constructor arguments
 * are read. Kind 0 serves the pre-register install button: it dismisses and marks the dialog,
 * starts MobileNetAutoDownloadCoroutine with the app list in the activity stack's scope, and
 * reports a click and a download event on the button. Other kinds read helper as AppCleanActivity,
 * make the given AppCleanInfo its only pending item, request the next rule permission and report
 * dt_clck with buttonRef as parameters.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import app.globals.ActivityStack
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.msic.MobileNetAutoDownloadCoroutine
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.clean.activity.AppCleanActivity
import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 预约弹窗安装按钮点击监听器
 * 处理点击安装按钮后的下载和埋点上报
 */
class DialogClickListener(
    val helper: Any?,
    val appDetailInfos: Any?,
    val buttonRef: Any?,
    val kind:Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind){
            0-> {
                val preRegisterDialog = helper as PreRegisterDialog
                val installButtonRef = buttonRef as Ref.ObjectRef<Any?>
                PreRegisterDialog.dismissAndMarkShown(dialog)

                val registerAppUtils = RegisterAppUtils.getInstance()
                val activity = preRegisterDialog.activity
                // A null app list becomes an empty list rather than failing the cast.
                val list = appDetailInfos as List<AppDetailInfoProtos.AppDetailInfo>? ?: ArrayList()
                // Without a scope no download starts, but the click events below are still
                // reported.
                ActivityStack.getInstance().getScope()?.let { scope ->
                    scope.launch { MobileNetAutoDownloadCoroutine(activity, registerAppUtils, list).run() }
                }

                val positiveButton = installButtonRef.element as? Button
                // When the reference holds no Button, a new View on the activity stands in so the
                // tracker still receives a view.
                val view: View = positiveButton ?: View(preRegisterDialog.activity)

                val params = HashMap<String, Any?>()
                DatongTracker.bindElement(view, "button_game_online_play_now", params , false)

                DatongTracker.reportViewEvent("clck", view, params, null)

                // Each event gets its own parameter map instead of reusing the one bound for the
                // click.
                val params1 = HashMap<String, Any?>()
                DatongTracker.bindElement(view, "button_game_online_play_now", params1, false)

                DatongTracker.reportViewEvent("AppClickToDownload", view, params1, null)

            }

            else->{
                val context = helper as AppCleanActivity
                context.pendingItems.clear()
                context.pendingItems.add(appDetailInfos as AppCleanInfo)
                context.pendingItem =appDetailInfos as AppCleanInfo?
                context.requestNextRulePermission()
                DatongTracker.reportEvent("dt_clck", buttonRef as Map<String, Any?>?)
            }
        }

    }
}
