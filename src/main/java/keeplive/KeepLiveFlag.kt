package keeplive

import android.content.Context
import app.shell.ShellSettings

/**
 * The keep-alive switch's stored state: the app versions for which keep-alive is not opened, as the
 * remote config "IgnoreKeepLiveOpenVersions" gives them.
 */
object KeepLiveFlag {
    const val KEY_IGNORE_VERSIONS = "IgnoreKeepLiveOpenVersions"

    @JvmStatic
    fun setKeepLiveVersion(context: Context, versions: String?) {
        ShellSettings.putData(context, KEY_IGNORE_VERSIONS, versions)
    }
}
