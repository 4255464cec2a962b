/*
 * Acts after the connect confirmation dialog closes, reading the flag that PositiveClickListener
 * sets. A positive choice closes the other connecting boosters and starts this manager's connect
 * again after 500 ms. Any other way of closing the dialog closes the manager with
 * ShowCloseOtherSelectCancel.
 */
package app.booster

import android.content.DialogInterface
import com.brilatia.vpn.ConnectCloseReason
import com.brilatia.vpn.SolteZoManager
import com.google.android.gms.measurement.internal.z0_2
import app.handler.MainHandler
import kotlin.jvm.internal.Ref

class ConnectDismissListener(@JvmField val positiveFlag: Ref.BooleanRef, @JvmField val manager: SolteZoManager) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        z0_2.b(
            "SolteZoManagerLog|SolteZoLog-dialog",
            "showDialogAndStartConnect, ByPositive: ${positiveFlag.element}"
        )
        if (positiveFlag.element) {
            SolteZoManager.SolteZoManagerFactory.closeConnectingBoosters()
            MainHandler.getHandler().postDelayed({ manager.startConnect() }, 500L)
            return
        }
        manager.close(ConnectCloseReason.ShowCloseOtherSelectCancel)
    }
}
