package com.brilatia.aegon.person.activity

/**
 * An event for the download manager: what to do (action) for which package, with an optional
 * text that goes with it (e.g. the text shown once the install reminder is switched off).
 */
data class ManagerDownloadEventModel(
    val action: String,
    val packageName: String,
    val extra: String?
) {
    companion object {
        /** The user turned the install reminder off for packageName. */
        const val ACTION_APP_INSTALL_REMIND_DISABLE = "action_app_install_remind_disable"
    }
}
