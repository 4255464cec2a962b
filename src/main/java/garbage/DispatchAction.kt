/*
 * Callback with two uses. Mode 0 treats target as the scan dispatcher and value as an observer.
 * Any other mode treats target as an RxJava emitter and value as a user-search network response,
 * which is either emitted as a cached bundle or replaced by a fresh request.
 */
package garbage

import app.cms.NetworkCallback
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.pages.other.ResponseBundle
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.SearchUserRsp
import components.NetResponse
import io.reactivex.ObservableEmitter
import tmsdk.fg.module.cleanV2.IScanTaskCallBack
import tmsdk.fg.module.cleanV2.RubbishHolder

/**
 * Callback that, depending on [mode], forwards a scan cancellation to the main thread
 * or handles a user search response.
 */
class DispatchAction(
    private val mode: Int,
    private val target: Any,
    private val argument: Any?
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when(mode) {
            0 -> {
                // The observer and holder are captured in the posted runnable, so delivery on the
                // main thread still works after the dispatcher clears its observers.
                val back = value as IScanTaskCallBack
                val observable = target as RubbishScanCallback
                observable.mainHandler.post { back.onScanCanceled(argument as RubbishHolder?) }
            }
            else -> {
                val response = value as NetResponse<*>
                val body = response.body as SearchUserRsp?
                val finder = target as ObservableEmitter<Any>
                // A disposed emitter has no subscriber left, so nothing is emitted and no request
                // is made.
                if (finder.isDisposed) {
                    return
                }
                var isHandled = false
                if (response.isSuccessful && body != null) {
                    isHandled = true
                    val rb = ResponseBundle(null, null, null, null, body)
                    // A usable response is emitted once, flagged as cached, and the stream then
                    // completes.
                    rb.isCached = true
                    finder.onNext(rb)
                    finder.onComplete()
                }
                // A failed response or a null body falls back to a new NetworkApi request for the
                // argument URL, which reports through the same emitter.
                if (!isHandled) {
                    NetworkApi.get(
                        true,
                        CommunityApplicationLike.getContext(),
                        argument as String?,
                        NetworkCallback(finder)
                    )
                }
            }
        }
    }
}
