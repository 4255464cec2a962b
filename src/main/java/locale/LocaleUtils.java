package locale;

import java.util.Locale;

/** The device's region, as the route and bootstrap requests send it. */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** The country of the default locale (for example "RU"); empty when the locale has none. */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
