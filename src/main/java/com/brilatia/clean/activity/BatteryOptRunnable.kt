package com.brilatia.clean.activity

import androidx.lifecycle.lifecycleScope
import app.card.views.ListenerRegistry
import kotlinx.coroutines.launch

class BatteryOptRunnable(
    private val activity: BatteryOptActivity
) : Runnable {

    override fun run() {
        "2136".toLong()
        ListenerRegistry.listeners
        // Starts the optimization; its end posts the finish page.
        activity.lifecycleScope.launch { StartBatteryOptCoroutine.run(activity) }
    }
}
