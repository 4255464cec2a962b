/*
 * Wraps a callback-based command request in a suspending call. requestCommand suspends a
 * cancellable coroutine, then configures and executes a builder from EventCardFactory. Each
 * response or failure callback resumes the coroutine with a RequestResult through resumeIfActive,
 * so a callback arriving after cancellation or after an earlier resume is ignored.
 */
package com.brilatia.aegon.utils

import com.synetix.components.clientupdatev2.EventCardFactory
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetDiscoverGameListReq
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object SuspendRequestUtils {

    /**
     * No-op passed to onStart; the single shared instance avoids allocating a new one per request.
     */
    class UnitCallback : Function0<Unit> {
        override fun invoke() {
        }

        companion object {
            @JvmField
            val instance = UnitCallback()
        }
    }

    @JvmStatic
    fun <V : Any> resumeIfActive(
        continuation: CancellableContinuation<RequestResult<V>>,
        result: RequestResult<V>
    ) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    @JvmStatic
    suspend fun <T: Any, V: Any> requestCommand(path: String, clazz: Class<V>, body: T): RequestResult<V> =
        suspendCancellableCoroutine { c ->
            if (body is GetDiscoverGameListReq) {
                body.run {
                    z0_2.b("suspendRequestLog", "pageNo: $pageNo, category: $category, sort: $sort")
                }
            }

            EventCardFactory.createEventBuilder(path, "command").apply {
                tag = path
                this.body  = body
                onStart(UnitCallback.instance)
                // A null body and a body that is not a clazz instance each get their own negative
                // code and ApiResultCode location. Otherwise the server's code and message are
                // passed through with the cast data.
                onResponse(clazz) { response ->
                    val innerBody = response.body
                    if (innerBody == null) {
                        resumeIfActive(c, RequestResult(code = -1111111, location = ApiResultCode.ON_RESPONSE_DATA_NULL))
                        return@onResponse
                    }

                    if (!clazz.isInstance(innerBody)) {
                        resumeIfActive(c, RequestResult(code = -2222222, location = ApiResultCode.ON_RESPONSE_CASE_ERROR))
                        return@onResponse
                    }

                    resumeIfActive(c, RequestResult(data = clazz.cast(innerBody), code = response.code, message = response.message, location = ApiResultCode.ON_RESPONSE_INSIDE_CODE))
                }
                onFailure { requestCode, message: String ->
                    resumeIfActive(c, RequestResult(code = requestCode, message = message, location = ApiResultCode.ON_FAILURE))
                }
                execute()
            }
        }
}
