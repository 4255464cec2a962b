package com.google.android.gms.measurement.internal;

import com.community.application.CommunityApplicationLike;
import com.zendedex.community.R;

/**
 * The app's search-hint helper (its name comes from the shrinker): b() is the default hint of the
 * search box, the keyword a hint config starts with and the one text that is never searched.
 */
public final class r0_2 {
    /** Whether the diagnose core runs in the host process; null until it is installed. */
    public static Boolean d;

    private r0_2() {
    }

    public static String b() {
        return CommunityApplicationLike.getContext().getString(R.string.default_search_hint);
    }
}
