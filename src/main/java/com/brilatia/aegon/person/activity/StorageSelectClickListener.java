/*
 * Row click handler in the storage dialog, run between ClickTracker's beforeClick and afterClick.
 * It warns when the chosen storage has under 20 MB free, saves the row index as download_position,
 * updates the preference summary and closes the dialog.
 */
package com.brilatia.aegon.person.activity;

import android.app.Dialog;
import android.preference.Preference;
import android.view.View;

import tracking.ClickTracker;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;
import dialog.ActivityDialog;
import app.file.utils.StorageHelper;

public final class StorageSelectClickListener implements View.OnClickListener {
    public final SettingsActivity.SettingsFragment fragment;
    public final int position;
    public final Preference summaryPreference;
    public final Dialog dialog;

    public StorageSelectClickListener(SettingsActivity.SettingsFragment fragment, int position, Preference summaryPreference, ActivityDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.summaryPreference = summaryPreference;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
        SettingsActivity.SettingsFragment fragment = this.fragment;
        // Integer division truncates to whole MB. For example, 15,728,640 bytes gives 15, which is
        // below 20 and triggers the warning.
        long freeMb = StorageHelper.getAvailableSize(fragment.storageBeans.get(position).getPath()) / (1024 * 1024);
        if (freeMb < 20) {
            ToastUtils.showToastRes(R.string.download_mkdir_external_storage_fill_toast, fragment.activity);
        }

        // The position is saved even after the low-space warning; the toast only informs.
        fragment.prefs.putInt2(position, "download_position");
        // The summary is the storage label plus position + 1, so index 0 shows as 1.
        summaryPreference.setSummary(fragment.getString(R.string.download_mkdir_internal_storage_entries) + (position + 1));
        dialog.dismiss();
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
    }
}
