/*
 * Preference click handler that opens the notification settings through PermissionDialogHelper. It
 * does so only while the fragment's activity exists and is neither finishing nor destroyed.
 */
package com.brilatia.aegon.person.activity;

import android.app.Activity;
import android.preference.Preference;

import com.brilatia.aegon.utils.PermissionDialogHelper;

public final class CacheClearClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment fragment;

    public CacheClearClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Activity activity = this.fragment.getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            PermissionDialogHelper.openNotificationSettings(activity);
        }
        // Returns true in every case, so the click counts as handled even when no screen was
        // opened.
        return true;
    }
}
