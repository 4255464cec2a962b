/*
 * Fetches the currency code and cancels the scope, then calls the callback with the response, or
 * with null when the request throws.
 */
package com.brilatia.aegon.network

import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetCurrencyCodeRsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun GetCurrencyCodeCoroutine(scope: CoroutineScope,
                                                   callback: (data: GetCurrencyCodeRsp?) -> Unit) {
  runCatching { ApiReqUtils.getCurrencyCode() }.onFailure {
    scope.cancel()
    callback.invoke(null)
  }.onSuccess {
    scope.cancel()
    callback.invoke(it)
  }
}
