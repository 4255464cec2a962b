package app.clean

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's private preference files by name.
 */
object PrefsUtils {
    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
