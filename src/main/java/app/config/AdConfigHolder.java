package app.config;

import android.app.Application;

import java.util.Currency;
import java.util.Locale;

/**
 * The advertising ids (GAID, OAID) once they are known, and whether the ad config was set up for
 * the application (an instance is made once the application exists).
 */
public class AdConfigHolder {

    public static volatile String gaid = "";
    public static volatile String oaid = "";
    public static volatile boolean isInitialized;

    public final Application application;

    public AdConfigHolder(Application application) {
        this.application = application;
        isInitialized = true;
    }

    /** ISO currency code of the device's locale ("USD" when the locale has none). */
    public static String getCurrencyCode() {
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "USD";
        }
    }
}
