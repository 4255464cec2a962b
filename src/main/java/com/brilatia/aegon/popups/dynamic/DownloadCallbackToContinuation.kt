/*
 * Turns a FileDownloader listener into a suspended coroutine's result: success resumes it with
 * true and failure with false, while progress events are ignored.
 */
package com.brilatia.aegon.popups.dynamic

import com.brilatia.aegon.download.FileDownloader
import kotlinx.coroutines.CancellableContinuation

class DownloadCallbackToContinuation(
    private val continuation: CancellableContinuation<Boolean>,
) : FileDownloader.DownloadListener2 {

    override fun onSuccess() {
        // If the coroutine was already cancelled, the value is dropped and this handler gets the
        // cause; it does nothing.
        continuation.resume(true, SuccessErrorIgnorer)
    }

    override fun onProgress() {
        // do nothing
    }

    override fun onFailed() {
        continuation.resume(false, FailureErrorIgnorer)
    }

    object SuccessErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // do nothing
        }
    }

    object FailureErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // do nothing
        }
    }
}
