/*
 * Opens the shared settings-options screen for choosing a currency when its preference is tapped,
 * passing AppNavigator the preference key, the localized choose_currency title and the "currency"
 * tag.
 */
package com.brilatia.aegon.person.activity;

import android.preference.Preference;

import com.brilatia.aegon.utils.AppNavigator;
import com.zendedex.community.R;

public final class CurrencyPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settingsFragment;

    public CurrencyPreferenceClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment fragment = this.settingsFragment;
        AppNavigator.openSettingsOptions(fragment.activity, preference.getKey(), fragment.activity.getString(R.string.choose_currency), "currency");
        // Returning true marks the click as handled.
        return true;
    }
}
