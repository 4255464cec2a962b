package com.brilatia.aegon.network

import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.ExpInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fetches the experiment groups of the given pages off the main thread and hands the first page's
 * group to the listener; null when the server has none for it or the request failed.
 */
object ExpInfoRequest {
    @JvmStatic
    fun requestExpInfo(pages: Array<String>, listener: (ExpInfo?) -> Unit) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            ExpInfoCoroutine(pages, scope) { rsp ->
                listener(pages.firstOrNull()?.let { rsp.expInfoMap?.get(it) })
            }
        }
    }
}
