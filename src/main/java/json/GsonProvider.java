package json;

import com.google.gson.Gson;

/** The shared Gson of {@link GsonHolder}, under the name that the card mappers call. */
public final class GsonProvider {

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GsonHolder.gson;
    }
}
