/*
 * Mutable holder pairing a server target manager with a selected flag.
 */
package app.network

import com.zaldetro.booster.sdk.manager.GameServerTargetManager

class ServerTargetState {
    var targetManager: GameServerTargetManager? = null
    var selected: Boolean = false
}
