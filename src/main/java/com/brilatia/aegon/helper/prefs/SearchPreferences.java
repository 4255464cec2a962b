/*
 * Preference store for search data, backed by "search_preferences_v2" unless the caller names
 * another file.
 */
package com.brilatia.aegon.helper.prefs;

import android.content.Context;

public final class SearchPreferences extends PrefsEditor {
    public SearchPreferences(final Context context) {
        super(context, "search_preferences_v2");
    }

    public SearchPreferences(final Context context, final String name) {
        super(context, name);
    }
}
