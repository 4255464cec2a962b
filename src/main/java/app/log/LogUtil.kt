package app.log

import app.config.ProgressListener

/**
 * Process-wide switch of the network log: [enabled] is set once logging is set up, and
 * [delegate] receives the progress of logged requests.
 */
object LogUtil {
    @JvmStatic
    @Volatile
    var enabled: Boolean = false

    @JvmStatic
    @Volatile
    var delegate: ProgressListener? = null
}
