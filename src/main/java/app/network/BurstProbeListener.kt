/*
 * Plays two roles: as an Rx ObservableOnSubscribe it sends a user_guidance request and passes the
 * reply, or the error code and message, to the subscriber's emitter; as a burst observer listener
 * it logs each probe result. The two roles share no state.
 */
package app.network

import android.util.Log
import app.log2.LoggerHolder
import app.tube.ShowErrorCallback
import app.tube.SuccessCallback
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import com.zaldetro.booster.sdk.xray.model.IBurstObserverListener
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.UserGuidanceReq
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.UserGuidanceRsp
import components.HttpClient2

class BurstProbeListener : IBurstObserverListener, ObservableOnSubscribe<Any> {

    // Requests the user guidance and forwards the result to the emitter
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val req = UserGuidanceReq()
        val builder = HttpClient2.RequestBuilder()
        builder.command = "user_guidance"
        builder.body = req
        // Each subscription builds its own request and callbacks around its own emitter.
        builder.onResponse(UserGuidanceRsp::class.java) { SuccessCallback(emitter).invoke(it) }
        builder.onFailure { code, msg -> ShowErrorCallback(emitter).invoke(code, msg) }
        builder.execute()
    }

    override fun onProbeResult(
        probeURL: String,
        outboundTag: String,
        alive: Boolean,
        delay: Long,
        errorReason: String
    ) {
        val msg = "Burst Observer Result: url=$probeURL, tag=$outboundTag, " +
                "alive=$alive, delay=${delay}ms, error=$errorReason"
        // Goes to the shared logger when one is set, otherwise to Android's Log.
        LoggerHolder.logger?.d("ServiceLifecycleManager",msg) ?: Log.d("ServiceLifecycleManager",msg)
    }
}
