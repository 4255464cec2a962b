package com.community.common.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

/**
 * Time-up of the folded row at [position] (= the task's index): the task is dropped from the
 * card, and the card hides and stops its timer when no task is left.
 */
class AdapterCountdownCallback(
    private val view: CmtyTimeLimitTaskView,
    private val position: Int
) : CmtyCountDownTextView.TimeUpListener {
    override fun onTimeUp() {
        removeExpiredTask(view, position)
    }
}

internal fun removeExpiredTask(view: CmtyTimeLimitTaskView, taskIndex: Int) {
    val adapter = view.findViewById<RecyclerView>(R.id.rv_task)?.adapter as? TaskAdapter ?: return
    adapter.removeTask(taskIndex)
    if (adapter.items.isEmpty()) {
        view.visibility = View.GONE
        view.cancelTimer()
    }
}
