/*
 * Fetches exp info for the pages and cancels the scope on either outcome, then gives the listener
 * the response, or an empty GetExpInfoRsp if the call throws or returns null.
 */
package com.brilatia.aegon.network

import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoRsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun ExpInfoCoroutine(
  pages: Array<String>,
  scope: CoroutineScope,
  listener: (data: GetExpInfoRsp) -> Unit
) {
  runCatching { ApiReqUtils.getExpInfo(pages) }.onFailure {
    scope.cancel()
  }.onSuccess {
    scope.cancel()
  }.getOrDefault(GetExpInfoRsp()).let {
    listener.invoke(it ?: GetExpInfoRsp())
  }
}
