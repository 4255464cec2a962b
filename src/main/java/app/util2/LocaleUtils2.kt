/*
 * Finds the system's primary locale from the system Resources configuration. If that fails, it
 * uses the platform default locale list on API 24 and later, and Locale.getDefault on older
 * versions. getCountryCode returns that locale's country, which can be empty.
 */
package app.util2

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale

object LocaleUtils2 {
    fun getCountryCode(): String {
        return getSystemLocale().country
    }

    fun getSystemLocale(): Locale {
        return try {
            val configuration: Configuration = Resources.getSystem().configuration
            val locales: LocaleListCompat = ConfigurationCompat.getLocales(configuration)
            // An empty locale list makes get(0) return null, so the !! throws and the catch below
            // takes over.
            locales.get(0)!!
        } catch (th: Exception) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val locales: LocaleList = LocaleList.getDefault()
                LocaleUtils.getPrimaryLocale(locales)!!
            } else {
                Locale.getDefault()
            }
        }
    }
}
