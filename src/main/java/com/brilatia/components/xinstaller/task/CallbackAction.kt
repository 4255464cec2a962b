/*
 * Turns a kind code, a target and a payload into one callback. Kind 0 posts an ObserverRunnable
 * for each observer of an InstallProgressObserver. Any other kind sets an EditText hint from a
 * SwitchInfo.
 */
package com.brilatia.components.xinstaller.task

import android.widget.EditText
import com.brilatia.components.xinstaller.XApkInfo
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.SwitchInfo

class CallbackAction(
    val kind: Int,
    val target: Any,
    val payload: Any
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        // The argument is never read. The target and payload casts throw ClassCastException if
        // they do not match the chosen kind.
        when (kind) {
            0 -> (target as InstallProgressObserver).run {
                val info = payload as XApkInfo
                observers.forEach { observer ->
                    mainHandler.post(ObserverRunnable(0, observer, info))
                }
            }

            else -> (target as EditText).hint = (payload as SwitchInfo).hideDesc
        }
    }
}
