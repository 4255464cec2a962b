package installer

import app.prefs.XInstallerLogger

/** What the installer's observers log through: debug and warning lines. */
interface InstallLogger {
    fun debug(tag: String, message: String)

    fun warn(tag: String, message: String)
}

/**
 * The installer's log sink. The app may hand one in as XInstallerLogger.delegate; without one the
 * installer writes to android.util.Log.
 */
interface Logger2 : InstallLogger {
    fun d(tag: String, message: String)

    fun e(tag: String, message: String)

    fun i(tag: String, message: String)

    fun w(tag: String, message: String)

    override fun debug(tag: String, message: String) = d(tag, message)

    fun info(tag: String, message: String) = i(tag, message)

    override fun warn(tag: String, message: String) = w(tag, message)

    companion object {
        /** The sink handed in by the app, or null. */
        @JvmStatic
        val delegate: InstallLogger?
            get() = XInstallerLogger.delegate
    }
}
