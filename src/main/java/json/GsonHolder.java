/*
 * Shares a single Gson instance through a static field so callers don't each build their own.
 */
package json;

import com.google.gson.Gson;

public final class GsonHolder {

    public static final Gson gson = new Gson();
}
