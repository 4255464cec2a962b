/*
 * Resolves a suspended request from its response: a successful response with a non-null body
 * resumes the coroutine with that body, and any other response makes it throw through
 * failContinuation.
 */
package com.brilatia.aegon.network

import kotlinx.coroutines.CancellableContinuation
import components.NetResponse

class ResponseContinuationCallback<T>(
    private val continuation: CancellableContinuation<T>
) : (NetResponse<*>) -> Unit {
    override fun invoke(response: NetResponse<*>) {
        // Erasure means only NetResponse is checked, so T must match the class registered with
        // onResponse.
        val useResponse = response as NetResponse<T>
        val data = useResponse.body
        val isSuccess = useResponse.isSuccessful
        if (isSuccess) {
            if (data != null) {
                val result = Result.success(data)
                continuation.resumeWith(result)
            } else {
                CardPaddingFactory.failContinuation("Request Exception->onResponse data is null!", continuation)
            }
        } else {
            CardPaddingFactory.failContinuation("Request Exception->onResponse status false!", continuation)
        }
    }
}
