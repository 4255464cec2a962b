package com.brilatia.aegon.app.newcard.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PauseResumeObserver(val owner: GameListCard) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_PAUSE sets touching. ON_START and ON_RESUME clear it and reset lastScrollTime to
        // now. Other events change nothing.
        if (event == Lifecycle.Event.ON_PAUSE) {
            owner.touching = true
        } else if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
            owner.touching = false
            owner.lastScrollTime = System.currentTimeMillis()
        }
    }
}
