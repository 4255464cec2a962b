/*
 * Holds one integer constant, DEFAULT_VALUE, set to zero.
 */
package app.util5;

import java.util.Locale;

public abstract class AppConstants {

    public static final int DEFAULT_VALUE = 0;

    static {
        Locale locale = Locale.US;
    }

}
