package com.brilatia.aegon.app.newcard.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PauseResumeObserver(val owner: GameListCard) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_PAUSE sets touching. ON_START clears it and resets lastScrollTime to now. Other
        // events, ON_RESUME included, change nothing.
        if (event == Lifecycle.Event.ON_PAUSE) {
            owner.touching = true
        } else if (event == Lifecycle.Event.ON_START) {
            owner.touching = false
            owner.lastScrollTime = System.currentTimeMillis()
        }
    }
}
