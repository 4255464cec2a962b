/*
 * Ticks once a second for Long.MAX_VALUE milliseconds, so onFinish is never reached in practice.
 * Each tick animates items, scrolls to the focus index, advances it and grows the adapter's item
 * count so scrolling never runs out.
 */
package com.community.common.views

import android.os.CountDownTimer
import com.community.card.TopUpEntryCard.TopUpEntryCard
import com.google.android.gms.measurement.internal.z0_2

class AutoScrollTimer(private val autoScrollRv: CmtyAutoScrollRv) : CountDownTimer(Long.MAX_VALUE, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        z0_2.a("go in tick,cur = ${autoScrollRv.focusIndex} timer = ${autoScrollRv.autoScrollHelper?.hashCode() ?: 0}")
        CmtyAutoScrollRv.animateItemIn(autoScrollRv)
        // Out-animation runs only once focusIndex is above 2.
        if (autoScrollRv.focusIndex > 2) {
            CmtyAutoScrollRv.animateItemOut(autoScrollRv)
        }
        autoScrollRv.smoothScrollToPosition(autoScrollRv.focusIndex)
        autoScrollRv.focusIndex += 1
        val adapter = autoScrollRv.adapter as TopUpEntryCard.AutoScrollAdapter
        // Extend the adapter's item count when the position gets close to its end
        if (autoScrollRv.focusIndex >= adapter.totalCount - 50) {
            z0_2.a("appendCount,cur = ${adapter.totalCount}")
            // E.g. totalCount 100: once focusIndex reaches 50, appendSize rows are added and all
            // rows are rebound.
            adapter.totalCount += adapter.appendSize
            adapter.notifyDataSetChanged()
        }
    }

    override fun onFinish() {

    }

}
