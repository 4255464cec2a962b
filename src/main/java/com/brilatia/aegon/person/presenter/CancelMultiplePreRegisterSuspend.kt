package com.brilatia.aegon.person.presenter

import android.content.Context
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.utils.ext.ContinuationCancelListener
import com.brilatia.aegon.utils.ext.ResponseContinuationListener
import com.brilatia.proto.nano.ResultResponseProtos
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import collection.ParamMap

suspend fun cancelMultiplePreRegister(packageName: List<String>, mContext: Context) = suspendCancellableCoroutine<ResultResponseProtos.ResponseWrapper> { continuation ->
    val paramMap = ParamMap<String, Any>()
    // All package names go as one array under a single key, and "remove" selects the action for
    // every listed package.
    paramMap.put("package_names", packageName.toTypedArray())
    paramMap.put("type", "remove")
    // Attached before the request is sent, so cancelling during the call already reaches the
    // listener.
    continuation.invokeOnCancellation(ContinuationCancelListener(continuation))
    NetworkApi.post(mContext, paramMap,
        NetworkApi.buildUrl("app/multiple_pre_register", null, null), ResponseContinuationListener(continuation)
    )
}

/**
 * Cancels the pre-registration of every given package in one request. The view shows its progress
 * dialog meanwhile, removes the cancelled rows on success and shows the error on failure.
 */
fun UserPreRegisterListFragPresenter.cancelMultiplePreRegister(context: Context, packageNames: List<String>) {
    presenter?.showContent()
    scope.launch {
        try {
            cancelMultiplePreRegister(packageNames, context)
            presenter?.hideLoading()
        } catch (e: Exception) {
            // A cancel (the view disposed the presenter) is no failure to show.
            if (e !is CancellationException) presenter?.showLoadError(e)
        }
    }
}
