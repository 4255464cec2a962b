/*
 * Holds a lazily created Gson, a logger and a continuation-resume guard for the upload callback,
 * and defines the result type that callback delivers.
 */
package com.brilatia.aegon.utils

import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import logging.Logger2
import kotlin.coroutines.resume

class ImageUploadUtils {
    val gsonLazy = lazy { Gson() }

    companion object {
        @JvmField
        val logger = Logger2("ImageUploadUtilsLog")

        @JvmStatic
        fun resumeWithResult(
            continuation: CancellableContinuation<ImageUploadResult>,
            result: ImageUploadResult
        ) {
            // Resuming a completed continuation throws, so a cancelled or already resumed
            // continuation is skipped.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    data class ImageUploadResult(
        val data: Any? = null,
        val code: Int,
        val message: String = "",
        val error: Throwable? = null
    )
}
