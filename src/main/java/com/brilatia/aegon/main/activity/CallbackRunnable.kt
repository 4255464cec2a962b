/*
 * Deferred action picked by actionType: 0 finishes the target as an AppManagerActivity, and any
 * other value calls o0(0) on the imageRecyclerView of the target as a TopUpEntryCard.EntryView.
 */
package com.brilatia.aegon.main.activity

import android.view.KeyEvent
import com.community.card.TopUpEntryCard.TopUpEntryCard

class CallbackRunnable(val target: KeyEvent.Callback, val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                val activity = target as AppManagerActivity
                activity.finish()
            }

            else -> {
                val card = target as TopUpEntryCard.EntryView
                val view = card.imageRecyclerView
                view.o0(0)
            }
        }
    }
}
