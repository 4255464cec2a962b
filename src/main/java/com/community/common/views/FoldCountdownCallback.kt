package com.community.common.views

/**
 * Time-up of the expanded task row at [position]: expanded, task i sits at position 2 * i, so the
 * task dropped is position / 2.
 */
class FoldCountdownCallback(
    private val view: CmtyTimeLimitTaskView,
    private val position: Int
) : CmtyCountDownTextView.TimeUpListener {
    override fun onTimeUp() {
        removeExpiredTask(view, position / 2)
    }
}
