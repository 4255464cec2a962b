/*
 * Builds the exploration activity's screen in one pass. It resets the pages, wires the skip,
 * download-entry and title listeners, sets the header padding and visibility, reloads the category
 * page, reports a skip event and starts a background category task. It finishes by reading the
 * launching intent, which can set exploreFinished and, for a push source, switch to tab 0.
 */
package com.brilatia.aegon.exploration

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.brilatia.aegon.aigc.pages.character.create.AddClickListener
import com.brilatia.aegon.exploration.page.ExplorationPageCallback
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.zendedex.community.R
import kotlinx.coroutines.launch

class InitViewsCoroutine(private val activity: ExplorationActivity) {

    suspend fun run() {
        ExplorationActivity.resetPages(activity)
        activity.actionSkip.setOnClickListener(ActionClickListener(activity, ActionClickListener.SKIP_ACTION))
        activity.actionDownloadEntryView.setOnClickCallBack(object : DownloadEntryView.ClickCallBack { override fun onClick(v: View) {
            // Maps the flipper's displayed child to a pageList index. For example, with 5 children
            // and 3 pages the offset is 1, so child 3 maps to index 2 and child 4 maps to 3, which
            // the range check rejects.
            val needIndex = activity.flipperView.displayedChild - (activity.flipperView.childCount - activity.pageList.size -1)
            activity.log.info("need index: $needIndex, size: ${activity.pageList.size}")
            if (needIndex >= 0 && needIndex < activity.pageList.size) {
                (activity.pageList[needIndex] as ExplorationPageCallback).refresh()
            }
        } })

        activity.delayMillis = 2155L
        activity.flipperView.displayedChild = 0
        val statusBarHeight: Int = activity.statusBarHeight

        // Pads the root by the status bar height so the content starts below the status bar.
        activity.findViewById<ViewGroup>(R.id.root_view).setPadding(0, statusBarHeight, 0, 0)
        activity.appBarLayoutView.visibility = View.VISIBLE
        activity.actionSkip.visibility = View.GONE
        activity.actionDownloadEntryView.visibility = View.GONE
        activity.explorationCategoryPage.reload()
        DatongTracker.reportEvent(activity.actionSkip, "skip", hashMapOf<String, Any>("scene" to 2155L), false)
        // The task is launched and not awaited, so run() returns while it is still working.
        activity.scope.launch { CategoryBackgroundTask(activity).run() }
        activity.titleView.setOnClickListener(AddClickListener(activity, 1))
        activity.intent?.let {
            val source = it.getStringExtra("source")
            if (source != null) {
                // This is set only when a source extra exists, and it is true only when
                // skipSelectPage is exactly "1".
                activity.exploreFinished = activity.intent?.getStringExtra("skipSelectPage") == "1"
                if (TextUtils.equals("push", source)) {
                    activity.setTabPosition(0)
                }
            }
        }
    }
}
