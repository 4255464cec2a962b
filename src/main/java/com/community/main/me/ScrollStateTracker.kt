/*
 * Turns scroll events into fold events on the fragment: a settling scroll with positive dy fires
 * one fold, and coming to rest at the top after that fires one unfold. onScrolled reads the state
 * stored by onStateChanged, so state updates must arrive before the deltas they govern.
 */
package com.community.main.me

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.measurement.internal.z0_2

/**
 * 跟踪滑动状态并判断是否触发收起
 */
class ScrollStateTracker(private val owner: MeFragment) : MePointsAdapter.ScrollCallback {

    /**
     * 当前滚动状态，默认闲置
     */
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    /**
     * 是否在顶部
     */
    private var isAtTop: Boolean = true

    /**
     * 是否已经触发了收起事件，防止重复触发
     */
    private var hasTriggered = false

    override fun onScrolled(dy: Int) {
        // 记录滑动日志
        z0_2.a("scrollTest,dy值为 : $dy state = $scrollState isAtTop = $isAtTop")

        // 触发条件：惯性滑动中 + 内容向上滚动 (dy > 0) + 没触发过
        if (scrollState == RecyclerView.SCROLL_STATE_SETTLING && dy > 0) {
            if (!hasTriggered) {
                // 【关键点】这里才是真正触发事件的地方
                triggerFoldEvent(true)
                hasTriggered = true
            }
        }
    }

    override fun onStateChanged(newState: Int, isAtTop: Boolean) {
        // 当滑动停止 (SCROLL_STATE_IDLE) 且已经回到顶部时
        // 重置标记，以便用户下次上滑能再次触发
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtTop) {
            if (hasTriggered) {
                triggerFoldEvent(false) // 恢复 UI
                hasTriggered = false    // 重置开关，允许下次再次触发上滑
            }
        }
        this.scrollState = newState
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Stored only when idle, since the other states always report false.
            this.isAtTop = isAtTop
        }
    }

    private fun triggerFoldEvent(isFold: Boolean) {
        MeFragment.notifyFoldEvent(owner, isFold)
    }
}
