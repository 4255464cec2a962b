/*
 * Builds a new object per invoke by kind: 0 a Gson that maps field names to lower case with
 * underscores, so a field userName reads and writes as user_name, and any other kind an empty
 * MutableLiveData.
 */
package app.config;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

public final class GsonFactory implements Function0 {
    public final int kind;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    GsonBuilder builder = new GsonBuilder();
                    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                    return builder.create();
                }
            default:
                return new MutableLiveData();
        }
    }

    public GsonFactory(int i) {
        this.kind = i;
    }
}
