package com.brilatia.clean.activity

import app.card.views.ListenerRegistry

class BatteryOptRunnable(
    private val activity: BatteryOptActivity
) : Runnable {

    override fun run() {
        // Only parses the id and reads the registry; nothing else is done here.
        "2136".toLong()
        ListenerRegistry.listeners
    }
}
