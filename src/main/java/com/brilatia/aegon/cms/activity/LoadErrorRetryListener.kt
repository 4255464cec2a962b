package com.brilatia.aegon.cms.activity

import android.view.View
import tracking.ClickTracker

/**
 * Retry button of the hashtag page's load-error view: kind 0 reloads the page's comments from the
 * first page (target is the HashtagDetailActivity).
 */
class LoadErrorRetryListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.trackStart(v)
        (target as HashtagDetailActivity).loadComments(true)
        tracker.trackEnd(v)
    }
}
