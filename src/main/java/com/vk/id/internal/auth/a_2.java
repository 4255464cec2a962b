package com.vk.id.internal.auth;

import android.content.Intent;
import android.os.Bundle;

// Reads the auth intent with the typed getParcelable overload added in API 33.
public final class a_2 {
    /**
     * Returns null when the key is missing or the stored value is not an Intent.
     */
    public static Object a(Bundle bundle) {
        return bundle.getParcelable("KEY_AUTH_INTENT", Intent.class);
    }
}
