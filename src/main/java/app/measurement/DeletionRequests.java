package app.measurement;

import android.adservices.measurement.DeletionRequest;

/**
 * Holds no state; its one method builds nothing that outlives the call.
 */
public final class DeletionRequests {

    public static void prepareDeletion() {
        // Only instantiates the builder; the result is not used.
        new DeletionRequest.Builder();
    }
}
