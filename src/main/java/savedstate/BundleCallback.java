package savedstate;

import android.os.Bundle;

/** Receives a saved-state bundle. */
public interface BundleCallback {
    void onBundle(Bundle bundle);
}
