/*
 * Sends a dislike for the queue view's current app; on failure it cancels the caller's scope,
 * otherwise it waits the view's auto-next delay, advances if the index is in range, and cancels
 * the scope.
 */
package com.brilatia.aegon.exploration.page

import com.brilatia.aegon.network.ApiReqUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class BindButtonCoroutine(
    private val queueView: ExplorationQueueView,
) {
    // Reports the current app as disliked, waits the auto-next delay and then moves on.
    suspend fun bindButton(coroutineScope: CoroutineScope) {
        val result = runCatching {
            // Inline runCatching makes this return exit bindButton, so missing app info skips
            // everything without cancelling.
            val appInfo = queueView.data[queueView.currentIndex].appInfo ?: return
            val pkg = appInfo.packageName ?: return
            ApiReqUtils.dislikeQueueGame(pkg)
        }
        result.exceptionOrNull()?.also {
            coroutineScope.cancel()
        }
        if (!result.isSuccess) {
            return
        }
        withContext(Dispatchers.IO) {
            delay(queueView.autoNextDurationMillis)
        }
        if (queueView.currentIndex >= queueView.data.size) {
            return
        }
        queueView.goToNextCard()
        coroutineScope.cancel()
    }
}
