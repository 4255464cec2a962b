/*
 * Saves the update channel picked in the check-update dialog. The replace button stores the
 * replace value under check_update along with the matching summary, and any other button stores
 * the beta value. CheckUpdateClickListener reads the same key to preset the radio group.
 */
package com.brilatia.aegon.person.activity;

import android.preference.Preference;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zendedex.community.R;

import tracking.ClickTracker;

public final class UpdateChannelCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsActivity.SettingsFragment settingsFragment;
    public final RadioButton replaceRadioButton;
    public final Preference updatePreference;

    public UpdateChannelCheckedListener(SettingsActivity.SettingsFragment settingsFragment,
                                        RadioButton replaceRadioButton, Preference updatePreference) {
        this.settingsFragment = settingsFragment;
        this.replaceRadioButton = replaceRadioButton;
        this.updatePreference = updatePreference;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.onCheckedStart(group, checkedId);
        // Only the replace button's id is compared, so any other checked id is treated as beta,
        // including -1 from a cleared group.
        if (checkedId == replaceRadioButton.getId()) {
            updatePreference.setSummary(R.string.check_update_replace);
            // apply writes in the background without blocking the UI thread.
            updatePreference.getEditor().putString("check_update"
                    , settingsFragment.activity.getString(R.string.check_update_replace_value)).apply();

        } else {
            updatePreference.setSummary(R.string.check_update_beta);
            updatePreference.getEditor().putString("check_update"
                    , settingsFragment.activity.getString(R.string.check_update_beta_value)).apply();

        }
        tracker.onCheckedEnd(group, checkedId);
    }
}
