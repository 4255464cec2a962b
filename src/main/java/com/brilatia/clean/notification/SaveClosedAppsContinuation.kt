package com.brilatia.clean.notification

fun saveClosedApps() {
    try {
        // One package per line, the format LazyLoader(0) reads back. The set is read under its
        // lock, which the switches take to change it.
        val text = synchronized(NotificationCleanManager.closedApps) {
            NotificationCleanManager.closedApps.joinToString("\n")
        }
        NotificationCleanManager.savedFile.writeText(text)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
