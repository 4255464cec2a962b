/*
 * Handles a failed pull request. It reports the push's msgType with status 8 and the code and
 * message, then resumes the waiting coroutine with null, so no push is produced.
 */
package com.brilatia.aegon.push

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 推送错误处理器
 * 负责处理网络请求错误
 */
internal class PushErrorHandler(
    private val pushData: RemotePushData,
    private val logParams: Map<String, String>,
    private val continuation: CancellableContinuation<RemotePushData?>
) {

    operator fun invoke(code: Int?, errMsg: String?) {
        val errMessage = "code=$code\terrMsg=$errMsg"
        PopupReporter.onPopWithStatus(
            pushData.msgType,
            8,
            errMessage,
            logParams
        )
        continuation.resume(null)
    }
}
