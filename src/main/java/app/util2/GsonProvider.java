/*
 * Builds a new Gson instance on each invoke call. Its field names map to lower case with
 * underscores, so a field named userName becomes user_name.
 */
package app.util2;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

public final class GsonProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gsonBuilder.create();
    }
}
