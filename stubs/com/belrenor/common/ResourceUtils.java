package com.belrenor.common;

import android.content.Context;

/**
 * Stand-in for the ad SDK's resource lookup by name, which no registry serves: finds the id of a
 * resource of the given type in the context's own package (0 when there is none).
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
