/*
 * Passes each log call to the delegate when one is set, otherwise to android.util.Log, and always
 * prefixes the tag with "XInstaller|".
 */
package app.prefs

import android.util.Log

import installer.Logger2

internal object XInstallerLogger : Logger2 {
    var enabled: Boolean = false
    var delegate: Logger2? = null
    override fun d(tag: String, message: String) {
        // The overrides return Unit, so the Log fallback runs only when delegate is null.
        delegate?.d("XInstaller|$tag", message) ?: Log.d("XInstaller|$tag", message)
    }

    override fun e(tag: String, message: String) {
        delegate?.e("XInstaller|$tag", message) ?: Log.e("XInstaller|$tag", message)
    }

    override fun i(tag: String, message: String) {
        delegate?.i("XInstaller|$tag", message) ?: Log.i("XInstaller|$tag", message)
    }

    override fun w(tag: String, message: String) {
        delegate?.w("XInstaller|$tag", message) ?: Log.w("XInstaller|$tag", message)
    }
}
