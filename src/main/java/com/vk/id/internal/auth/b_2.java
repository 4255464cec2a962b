package com.vk.id.internal.auth;

import android.content.Intent;

// Reads the auth intent with the typed getParcelableExtra overload added in API 33.
public final class b_2 {
    /**
     * Returns null when the extra is missing or the stored value is not an Intent.
     */
    public static Object a(Intent intent) {
        return intent.getParcelableExtra("KEY_AUTH_INTENT", Intent.class);
    }
}
