/*
 * Logs a click event each time the data saver preference changes, naming the new value; a Boolean
 * true, for example, logs change_data_saver_mode-true.
 */
package com.brilatia.aegon.person.activity;

import android.preference.Preference;

import com.brilatia.aegon.utils.AnalyticsUtils;

public final class DataSaverChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment settingsFragment;

    public DataSaverChangeListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AnalyticsUtils.logClickEvent(settingsFragment.activity, "change_data_saver_mode-" + newValue);
        // Returning true lets the preference store the new value.
        return true;
    }
}
