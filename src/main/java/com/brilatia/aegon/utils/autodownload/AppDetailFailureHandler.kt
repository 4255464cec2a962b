/*
 * Logs a failed app-detail request's code and message, then resumes the waiting coroutine with
 * null, so a failure reaches the caller as a null result rather than an exception.
 */
package com.brilatia.aegon.utils.autodownload

import com.brilatia.proto.nano.AppDetailInfoProtos
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AppDetailFailureHandler(
    val continuation: CancellableContinuation<AppDetailInfoProtos.AppDetailInfo?>,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        PreRegisterAutoDownloadUtil.logger.info("get app detail failed. code=$code, message=$message")
        continuation.resume(null)
    }
}
