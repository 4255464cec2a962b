/*
 * Reads the preview_uri extra as a Uri and returns null when it is absent. This typed
 * getParcelableExtra overload needs API level 33.
 */
package com.brilatia.aegon.person.activity;

import android.content.Intent;
import android.net.Uri;

public final class PreviewUriUtils {
    public static Object getPreviewUri(Intent intent) {
        return intent.getParcelableExtra("preview_uri", Uri.class);
    }
}
