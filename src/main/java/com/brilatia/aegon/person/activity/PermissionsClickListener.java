/*
 * Preference click handler that logs the click for the permissions position of the settings
 * screen. It then opens the permission description web page through AppNavigator, described by an
 * OpenConfig with a localized title, a fixed page address and an eventId entry.
 */
package com.brilatia.aegon.person.activity;

import android.preference.Preference;

import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;

import java.util.HashMap;

public final class PermissionsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public PermissionsClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        LogEventKeys.reportClick(fragment.getString(R.string.prv_screen_setting_class), "0", fragment.getString(R.string.prv_screen_setting_position_permissions), "");
        final OpenConfigProtos.OpenConfig openConfig = new OpenConfigProtos.OpenConfig();
        openConfig.title = fragment.getString(R.string.set_permissions);
        openConfig.type = "WebPage";
        openConfig.url = "https://app-pages.example/page/permission.html";
        // The map holds only eventId, set to the prv_screen_permissions_des string.
        final HashMap<String, String> map = new HashMap<>();
        map.put("eventId", fragment.getString(R.string.prv_screen_permissions_des));
        openConfig.eventInfoV2 = map;
        AppNavigator.openOpenConfig(fragment.activity, openConfig);
        // Returning true marks the click as handled.
        return true;
    }
}
