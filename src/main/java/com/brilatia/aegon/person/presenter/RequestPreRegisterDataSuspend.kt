/*
 * Suspends until a GET to the pre-register history endpoint answers. The query holds the
 * presenter's current page and page size, read when the call starts. The answer resumes the
 * coroutine through the response callback.
 */
package com.brilatia.aegon.person.presenter

import android.content.Context
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.utils.ext.ContinuationCancelHandler
import com.brilatia.aegon.utils.ext.ResponseContinuationCallback
import com.brilatia.proto.nano.ResultResponseProtos
import kotlinx.coroutines.suspendCancellableCoroutine
import collection.ParamMap

suspend fun requestPreRegisterData(presenter: UserPreRegisterListFragPresenter, mContext: Context) = suspendCancellableCoroutine<ResultResponseProtos.ResponseWrapper> { continuation ->
    val paramMap = ParamMap<String, String>()
    paramMap.put("currentPage", presenter.currentPage.toString())
    paramMap.put("pageSize", presenter.pageSize.toString())
    // This handler is registered before the request starts, so a cancel that comes while the
    // request is in flight reaches it.
    continuation.invokeOnCancellation(ContinuationCancelHandler(continuation))
    NetworkApi.get(
        mContext, NetworkApi.buildUrl("app/pre_register_history", null, paramMap),
         ResponseContinuationCallback(continuation)
    )
}
