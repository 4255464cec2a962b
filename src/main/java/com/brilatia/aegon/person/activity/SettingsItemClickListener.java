package com.brilatia.aegon.person.activity;

import android.preference.Preference;

import com.brilatia.aegon.utils.AppNavigator;

/**
 * Preference click handler that opens the settings entry screen from the fragment's host activity.
 */
public final class SettingsItemClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settingsFragment;

    public SettingsItemClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppNavigator.openSettings(settingsFragment.activity);
        // Returning true marks the click as handled.
        return true;
    }
}
