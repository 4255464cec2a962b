/*
 * Handles taps on a claimable task button, wrapped in ClickTracker start and end calls. A
 * logged-out user is sent to the default login page and nothing else happens. Otherwise a watch
 * task (event "24") gets a TaskLoadAction as its follow-up. A task with a URL goes through the
 * adapter's openUrl; one without starts claimRewardsCoroutine on the main dispatcher, and both
 * carry that follow-up.
 */
package com.community.card.PointChallengeCard

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import tracking.ClickTracker
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskButtonClickListener(val button: TextView, val adapter: AdapterPointChallenge, val task:  TaskInfo): View.OnClickListener {
    override fun onClick(v: View?) {
        v?.let {
            ClickTracker.instance.trackStart(it)
        }

        if(!LoginManager.isLoggedIn()) {
            LoginManager.showLoginPageDefault()
        } else {
            with(adapter) {
                // Any other event passes null, so no follow-up runs.
                val callback = if (TextUtils.equals("24", task.event)) TaskLoadAction(this, task) else null
                val url = task.url
                if (!url.isNullOrEmpty()) {
                    openUrl(button.context, url, callback = callback)
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        claimRewardsCoroutine(
                            item = task,
                            adapter = this@with,
                            back = callback
                        )
                    }
                }
            }
        }

        // trackEnd runs right after dispatch on every path; a launched coroutine may still be
        // running.
        v?.let {
            ClickTracker.instance.trackEnd(it)
        }
    }
}
