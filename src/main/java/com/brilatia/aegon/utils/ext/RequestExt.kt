/*
 * Launches a new coroutine in the receiver scope that calls start on Main, runs the suspend
 * request on IO, then passes its result to success on Main.
 */
package com.brilatia.aegon.utils.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 网络请求扩展方法
 * @param start 开始请求回调
 * @param request 请求
 * @param success 请求成功回调
 * @param error 请求失败回调
 */
internal fun <T> CoroutineScope.request(
    start: () -> Unit,
    request: suspend () -> T,
    success: (T) -> Unit,
    error: (e: Exception) -> Unit,
) {
    launch {
        // An exception thrown by start, request or success goes to error on Main, and success is
        // skipped once request throws.
        try {
            withContext(Dispatchers.Main) {
                start()
            }
            val result = withContext(Dispatchers.IO) {
                request()
            }
            withContext(Dispatchers.Main) {
                success(result)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                error(e)
            }
        }
    }
}
