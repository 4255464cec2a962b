/*
 * Keeps a preference's summary in step with its new value, showing a list preference's entry label
 * instead of its stored value.
 */
package com.brilatia.aegon.person.activity;

import android.preference.ListPreference;
import android.preference.Preference;

public final class SettingsPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object object) {
        String stringValue = object.toString();
        if (!(preference instanceof ListPreference)) {
            preference.setSummary(stringValue);
        } else {
            ListPreference listPreference = (ListPreference) preference;
            int prefIndex = listPreference.findIndexOfValue(stringValue);
            CharSequence summary = null;
            // A value not among the entries gives index -1, so the summary is cleared to null.
            if (prefIndex >= 0) {
                summary = listPreference.getEntries()[prefIndex];
            }
            preference.setSummary(summary);
        }
        // Returning true lets the change be saved.
        return true;
    }
}
