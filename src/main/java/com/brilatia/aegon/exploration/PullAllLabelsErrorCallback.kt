/*
 * Resumes a pending labels request with null on a network error and ignores the status code and
 * description. Nothing happens if the continuation is no longer active.
 */
package com.brilatia.aegon.exploration

import app.explore.ExplorationCategoryData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PullAllLabelsErrorCallback(val continuation: CancellableContinuation<List<ExplorationCategoryData>?>): (Int, String) -> Unit {

    override fun invoke(statusCode: Int, desc: String) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
