/*
 * Declares one feature, version 1, and a single-element array holding that same instance.
 */
package remote;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {

    public static final Feature telemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] telemetryFeatures = {
            telemetryFeature
    };
}
