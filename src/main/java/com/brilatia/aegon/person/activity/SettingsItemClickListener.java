package com.brilatia.aegon.person.activity;

import android.preference.Preference;

import com.brilatia.aegon.utils.AppNavigator;

/**
 * Preference click handler that opens the privacy policy page from the fragment's host activity.
 */
public final class SettingsItemClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settingsFragment;

    public SettingsItemClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppNavigator.openPrivacyPolicy(settingsFragment.activity);
        // Returning true marks the click as handled.
        return true;
    }
}
