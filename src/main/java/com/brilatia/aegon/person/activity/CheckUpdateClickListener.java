/*
 * Opens the check-update dialog from a settings preference. The radio group is preset from the
 * stored check_update channel, and UpdateChannelCheckedListener writes any new choice back to the
 * same key and to the preference summary. The negative button only dismisses. The positive button
 * uses SettingsDialogClickListener with type 0, which launches the update client from the settings
 * entry.
 */
package com.brilatia.aegon.person.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.zendedex.community.R;

import app.settings.SettingsManager;

public final class CheckUpdateClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settingsFragment;

    public CheckUpdateClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // The layout is inflated with a null parent because the builder takes the view through
        // setView.
        View dialogBody = LayoutInflater.from(settingsFragment.activity).inflate(R.layout.dialog_check_update, null);
        RadioGroup willCheckUpdate = dialogBody.findViewById(R.id.update_radio_group);
        RadioButton replaceButton = dialogBody.findViewById(R.id.replace_radio_button);
        RadioButton betaUpdateButton = dialogBody.findViewById(R.id.beta_radio_button);
        SettingsManager sInstance = SettingsManager.instance;
        // initPreferences must run first, because preferences and context are read straight from the
        // singleton.
        sInstance.initPreferences();
        SharedPreferences preferences = sInstance.preferences;
        Context context = sInstance.context;
        // With no stored value, the replace value is used as the default, so the replace button
        // ends up checked.
        String checkUpdate = preferences.getString(
                "check_update",
                context.getString(R.string.check_update_replace_value));
        // Any stored value other than the beta value, including an unknown one, checks the replace
        // button.
        if (TextUtils.equals(checkUpdate,
                context.getString(R.string.check_update_beta_value))) {
            betaUpdateButton.setChecked(true);
        } else {
            replaceButton.setChecked(true);
        }
        // The listener is attached after the preset setChecked call, so the preset does not write
        // the preference again.
        willCheckUpdate.setOnCheckedChangeListener(
                new UpdateChannelCheckedListener(settingsFragment, replaceButton, preference));
        ModalAlertDialogBuilder builder = new ModalAlertDialogBuilder(settingsFragment.activity);
        builder.setTitle(R.string.check_update);
        builder.setView(dialogBody);
        builder.setNegativeButtonRes(android.R.string.no,
                new DismissDialogClickListener());
        // Type 0 selects the update-client branch of SettingsDialogClickListener, and that branch
        // expects the fragment as its target.
        builder.setPositiveButtonRes(R.string.check_update,
                new SettingsDialogClickListener(settingsFragment, 0)).i();
        return true;
    }
}
