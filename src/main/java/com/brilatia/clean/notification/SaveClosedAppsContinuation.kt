package com.brilatia.clean.notification

fun saveClosedApps() {
    try {
        // One package per line, the format LazyLoader(0) reads back.
        NotificationCleanManager.savedFile.writeText(
            NotificationCleanManager.closedApps.joinToString("\n")
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
