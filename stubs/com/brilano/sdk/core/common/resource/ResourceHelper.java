/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * Looks up resource ids by name. */
package com.brilano.sdk.core.common.resource;

import android.content.Context;

public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static int getResourceId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
