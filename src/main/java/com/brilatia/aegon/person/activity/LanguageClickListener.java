/*
 * Opens the settings options screen for choosing the app language. It passes the clicked
 * preference's key, the choose-language title and the language option type.
 */
package com.brilatia.aegon.person.activity;

import android.preference.Preference;

import com.brilatia.aegon.utils.AppNavigator;
import com.zendedex.community.R;

public final class LanguageClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settingsFragment;

    public LanguageClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppNavigator.openSettingsOptions(settingsFragment.activity,
                preference.getKey(),
                settingsFragment.activity.getString(R.string.choose_language), "language");
        // Returning true marks the click as handled.
        return true;
    }
}
