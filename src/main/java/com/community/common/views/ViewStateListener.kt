package com.community.common.views

import com.brilatia.aegon.utils.AppLogger

/**
 * Listener of the time-limited task list's fold state: logs each change.
 */
class ViewStateListener : (TaskAdapter.ExpandState) -> Unit {
    override fun invoke(state: TaskAdapter.ExpandState) {
        AppLogger.log("TimeLimitTaskView : expand state $state")
    }
}
