/*
 * Waits out the queue view's auto-advance delay, then moves the exploration to the next card or,
 * after the last card, to the empty state. Finally it hides the start-download tip on the shared
 * queue view.
 */
package com.brilatia.aegon.exploration.page

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UpdateFloatViewJob(private val queueView: ExplorationQueueView) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // delay suspends rather than blocks, so switching to IO only moves the wait. The view
            // changes below run after withContext returns, back on the caller's dispatcher.
            delay(queueView.autoNextDelayMillis)
        }
        // With 5 cards, index 4 shows the empty state, while index 2 selects tab 3.
        if (queueView.currentIndex == queueView.data.size - 1) {
            queueView.explorationManager.showEmptyState()
        } else {
            queueView.explorationManager.setTabPosition(queueView.currentIndex + 1)
        }
        queueView.startDownloadTipView.visibility = View.GONE
    }
}
