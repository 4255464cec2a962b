package app.booster

import com.brilatia.vpn.SolteZoManager

/**
 * The manager whose VPN permission dialog is open. While it is set, every other start is refused;
 * the permission result clears it.
 */
object BoosterHolder {
    @JvmStatic
    var manager: SolteZoManager? = null
}
