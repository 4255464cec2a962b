/*
 * Supplies the manager's private "cylaza_config_record" SharedPreferences as a function object,
 * fetching them on each call.
 */
package app.cylaza.manager

import android.content.Context
import android.content.SharedPreferences

internal class ConfigPrefsProvider(private val manager: ConfigManager) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return manager.context.getSharedPreferences("cylaza_config_record", Context.MODE_PRIVATE)
    }
}
