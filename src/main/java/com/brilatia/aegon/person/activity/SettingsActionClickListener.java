/*
 * Preference click handler that opens the contact-us page through OpenPageLauncher from the
 * fragment's activity and reports the click as handled.
 */
package com.brilatia.aegon.person.activity;

import android.preference.Preference;

import com.brilatia.aegon.app.client.OpenPageLauncher;

public final class SettingsActionClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settingsFragment;

    public SettingsActionClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        OpenPageLauncher.openContactUs(settingsFragment.activity);
        return true;
    }
}
