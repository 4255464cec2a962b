/*
 * Reads and writes app-wide settings in a preference file named after the package plus
 * "_preferences", through PrefsEditor's getter and putter helpers. It stores an event id, a
 * comma-separated list of app manager source ids, a download dialog value and the chosen theme.
 * Parse and write failures are logged through the shared logger instead of being thrown.
 */
package com.brilatia.aegon.helper.prefs;

import android.content.Context;
import android.text.TextUtils;

import logging.LogTags;
import logging.Logger2;

import java.util.ArrayList;

import theme.ThemeStyle;

public final class AppPreferences extends PrefsEditor {
    public static final Logger2 logger;

    public AppPreferences(final Context context) {
        super(context, context.getPackageName() + "_preferences");
    }

    public final String getEventId() {
        return this.getString2("event_id", "");
    }

    /**
     * Parses the stored comma list, so "3,17" gives [3, 17]; an empty value, or one like "," that
     * splits to nothing, gives an empty list. Any part that is not a plain long, such as " 5" or
     * the empty part in "1,,2", makes the whole result empty after logging.
     */
    public final synchronized ArrayList<Long> getAppManagerSourceIds() {
        try {
            final String sourceIds = this.getString2("key_app_manager_source", "");
            if (TextUtils.isEmpty(sourceIds)) {
                return new ArrayList<Long>(0);
            }
            final String[] parts = sourceIds.split(",");
            if (parts.length == 0) {
                return new ArrayList<Long>(0);
            }
            final ArrayList<Long> list = new ArrayList<Long>();
            final String[] array = parts;
            for (int length = array.length, i = 0; i < length; ++i) {
                final String part = array[i];
                list.add(Long.parseLong(part));
            }
            return list;
        } catch (NumberFormatException ex) {
            AppPreferences.logger.error("getAppManagerBySourceIds", ex);
            return new ArrayList<Long>(0);
        }
    }

    public final void setEventId(final String eventId) {
        this.putString2("event_id", eventId);
    }

    public final void setShowDownloadDialog(final int value) {
        try {
            this.putInt2(value, "show_download");
        } catch (IllegalArgumentException ex) {
            AppPreferences.logger.error("setShowDownloadDialog error, ", ex);
        }
    }

    public final ThemeStyle getTheme() {
        // The night flag wins over any stored theme id.
        if (this.getBoolean2("night_theme_v2", false)) {
            return ThemeStyle.Night;
        }
        // An id that matches no ThemeStyle falls back to Red, the same as an unset value.
        final int savedThemeId = this.getInt2(ThemeStyle.Red.themeId, "theme_v2");
        for (final ThemeStyle themeStyle : ThemeStyle.values()) {
            if (themeStyle.themeId == savedThemeId) {
                return themeStyle;
            }
        }
        return ThemeStyle.Red;
    }

    static {
        final String simpleName = AppPreferences.class.getSimpleName();
        final String tag = LogTags.TAG;
        logger = new Logger2(simpleName);
    }
}
