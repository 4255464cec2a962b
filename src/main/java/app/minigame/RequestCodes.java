/*
 * Lazily created singleton holding a mutable list of long codes that starts with the single value
 * 160.
 */
package app.minigame;

import java.util.ArrayList;
import java.util.Arrays;

public final class RequestCodes {
    public volatile static RequestCodes instance;
    public final ArrayList<Long> codes;

    public RequestCodes() {
        // The Arrays.asList result is copied into an ArrayList so the list can grow and shrink,
        // since asList alone is fixed-size.
        codes = new ArrayList<Long>(Arrays.asList(
                160L
        ));
    }

    public static RequestCodes getInstance() {
        // This is double-checked locking on the volatile field, so at most one instance is ever
        // created.
        if (instance == null) {
            synchronized (RequestCodes.class) {
                if (instance == null) {
                    instance = new RequestCodes();
                }
            }
        }
        return instance;
    }
}
