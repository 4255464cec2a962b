package com.brilatia.aegon.pages

import android.content.Context
import android.view.View
import tracking.ClickTracker

/**
 * The retry button of the app list's empty or failed state: every click starts a new scan of the
 * installed apps (like ScanAppClickListener does for InstalledAppFragment).
 */
class OnRetryClickListener(
    private val fragment: AppManagementFragment,
    private val context: Context?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickTracker.instance.trackClickStart(view)
        context?.let { fragment.ScanAppTask(it).execute() }
        ClickTracker.instance.onClickEnd(view)
    }
}
