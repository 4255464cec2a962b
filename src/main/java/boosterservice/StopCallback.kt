package boosterservice

import app.log2.LoggerHolder
import com.zaldetro.booster.sdk.BoosterService

/**
 * The server's answer to the stop request of a booster session: logged; the VPN service then stops
 * itself unless a newer session has started on it meanwhile.
 */
class StopCallback(private val requestedSession: String?, private val service: BoosterService) :
    (Boolean, String?, Int?) -> Unit {
    override fun invoke(success: Boolean, message: String?, code: Int?) {
        LoggerHolder.i("BoosterService", "stop acc session=$requestedSession: success=$success, code=$code, msg=$message")
        if (!service.started) {
            service.stopSelf()
        }
    }
}
