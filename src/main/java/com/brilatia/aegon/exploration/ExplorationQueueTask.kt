/*
 * Shows the queue page for one index, first rebuilding every page from freshly fetched interest
 * labels when the index is 0. The chosen page then gets its cards and the download entry, and the
 * background is reloaded on the IO dispatcher; an index past the last page shows the finish page
 * instead.
 */
package com.brilatia.aegon.exploration

import android.view.View
import android.view.ViewGroup
import com.brilatia.aegon.exploration.page.ExplorationQueueView
import com.zendedex.community.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExplorationQueueTask(
    private val index: Int,
    private val activity: ExplorationActivity
) {
    suspend fun run() {
        // Other indexes reuse pageList from an earlier index-0 run; with an empty list, any index
        // goes to showEmptyState.
        if (index == 0) {
            activity.setRefreshing(true)
            ExplorationActivity.resetPages(activity)
            // A null fetch adds no cards, so no queue pages are created.
            activity.cardList.addAll(
                ExplorationHelper.fetchInterestLabels() ?: arrayListOf()
            )

            activity.cardList.forEach { card ->
                val explorationQueueView = ExplorationQueueView(activity.context)
                activity.pageList.add(explorationQueueView)
                // Inserting at childCount - 1 keeps the finish page last and the queue pages in
                // card order.
                activity.flipperView.addView(
                    explorationQueueView,
                    activity.flipperView.childCount - 1
                )
                explorationQueueView.setExplorationManager(activity)
            }

            activity.setRefreshing(false)
        }

        if (index > activity.pageList.size - 1) {
            activity.showEmptyState()
            return
        }
        // With 3 pages the flipper has 5 children, so index 0 shows child 5 - 3 - 1 + 0 = 1.
        activity.flipperView.displayedChild =
            activity.flipperView.childCount - activity.pageList.size - 1 + index
        val statusBarHeight = activity.statusBarHeight
        (activity.findViewById<ViewGroup>(R.id.root_view)).setPadding(
            0,
            statusBarHeight,
            0,
            0
        )
        activity.appBarLayoutView.visibility = View.VISIBLE
        activity.actionSkip.visibility = View.GONE
        activity.actionDownloadEntryView.visibility = View.VISIBLE

        activity.pageList[index].run {
            updateCards(index, activity.cardList)
            bindDownloadEntry(activity.actionDownloadEntryView)
        }

        val context = activity.context
        val background = withContext(Dispatchers.IO) {
            PageBgCoroutine(
                context,
                "https://cdn.example/pkg_upload/exploration_bg_2.webp"
            ).invoke()
        } ?: return
        activity.rootView.background = background
    }
}
