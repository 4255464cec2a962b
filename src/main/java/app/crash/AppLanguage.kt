package app.crash

import android.content.Context
import android.os.Build
import java.io.Serializable
import java.util.Locale

/**
 * Applies the given locale (when it is a Locale) to the context's resources configuration, before
 * the views are built (the update dialog gets the app's locale handed in its intent).
 */
@Suppress("DEPRECATION")
fun updateAppLanguage(locale: Serializable?, context: Context) {
    if (locale !is Locale) {
        return
    }
    context.resources?.run {
        updateConfiguration(
            configuration.apply {
                // setLocale is used from API 24. Older versions set the deprecated field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setLocale(locale)
                } else {
                    this.locale = locale
                }
            },
            displayMetrics,
        )
    }
}
