/*
 * A no-argument callback that, when invoked, has the adapter open the task's url with its id,
 * using the text view's context.
 */
package com.community.card.PointChallengeCard

import android.widget.TextView
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo

class OpenTaskUrlAction(
    private val textView: TextView,
    private val adapter: AdapterPointChallenge,
    private val taskInfo: TaskInfo
) : () -> Unit {
    override fun invoke() {
        adapter.openUrl(textView.context, taskInfo.url, taskInfo.id)
    }
}
