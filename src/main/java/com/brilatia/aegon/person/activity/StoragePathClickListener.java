/*
 * Shows a dialog for choosing the download storage location. It fetches the storage list from
 * StorageHelper, stores it on the fragment, and builds a label plus a free/total size line for
 * each entry. It then inflates one row per entry and marks the row at the saved download_position.
 * Each row gets a StorageSelectClickListener that shares the same dialog and preference, so a
 * click saves the choice and closes the dialog. A null list shows nothing.
 */
package com.brilatia.aegon.person.activity;

import android.app.Activity;
import android.os.StatFs;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.brilatia.aegon.utils.PermissionDialogHelper;
import com.brilatia.aegon.utils.io.StorageBean;
import com.zendedex.community.R;
import dialog.ActivityDialog;
import app.file.utils.FileSystemUtils;
import app.file.utils.StorageHelper;

import java.util.ArrayList;

public final class StoragePathClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public StoragePathClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment fragment = this.fragment;
        ArrayList<StorageBean> _storageBeans = StorageHelper.getStorageList(fragment.activity);
        // Stored on the fragment because StorageSelectClickListener later reads
        // fragment.storageBeans by index. The two arrays below are sized to this same list.
        fragment.storageBeans = _storageBeans;
        // An empty but non-null list still opens a dialog, with no rows in it.
        if (_storageBeans != null) {
            int size = _storageBeans.size();

            CharSequence[] charSequences = new CharSequence[size];
            final String[] positionSummarys = new String[fragment.storageBeans.size()];

            for (int i = 0; i < fragment.storageBeans.size(); i++) {
                /**
                 *总大小
                 */
                String mountPath = fragment.storageBeans.get(i).getPath();
                long totalSizeLong = 0;
                try {
                    StatFs statFs = new StatFs(mountPath);
                    // Total bytes are block size times block count. If StatFs fails for the path,
                    // the total stays 0 and is formatted as 0.
                    totalSizeLong = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String totalSizeStr = StorageHelper.formatSize(totalSizeLong);
                /**
                 * 可用空间
                 */
                long freeSpace = StorageHelper.getAvailableSize(fragment.storageBeans.get(i).getPath());
                String freeSpaceStr = StorageHelper.formatSize(freeSpace);
                // Entries after the first show the app-specific download folder under their own
                // path. The number shown is i + 1, so index 1 is labelled 2.
                if (i > 0) {
                    charSequences[i] = fragment.getString(R.string.download_mkdir_internal_storage_entries)
                            + ((i + 1)) + " ("
                            + fragment.storageBeans.get(i).getPath() + "/" + "Android/data/" + "com.brilatia.aegon" + "/" + "download" + ")";
                } else {
                    // For the first entry the label depends on storage permission. With it, the
                    // label shows the Download folder under that path; without it, the path from
                    // FileSystemUtils.getDownloadDir.
                    if (PermissionDialogHelper.hasStoragePermission()) {
                        charSequences[i] = fragment.getString(R.string.download_mkdir_internal_storage_entries)
                                + ((i + 1)) + " ("
                                + fragment.storageBeans.get(i).getPath() + "/" + "Download" + ")";
                    } else {
                        charSequences[i] = fragment.getString(R.string.download_mkdir_internal_storage_entries)
                                + ((i + 1)) + " ("
                                + FileSystemUtils.getDownloadDir() + ")";
                    }
                }
                // The size format string receives free space first, then total space.
                positionSummarys[i] = String.format(fragment.getString(R.string.download_mkdir_internal_storage_size_des), freeSpaceStr, totalSizeStr);
            }
            final Activity dactivity = fragment.getActivity();
            final ActivityDialog dialog = new ActivityDialog(dactivity);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(fragment.activity).inflate(R.layout.dialog_download_path_parent, null);
            for (int i = 0; i < size; i++) {
                final View contentView = LayoutInflater.from(fragment.activity).inflate(R.layout.dialog_download_path, null);
                AppCompatTextView tvStorageName = contentView.findViewById(R.id.storage_name);
                AppCompatTextView tvStorageSize = contentView.findViewById(R.id.storage_size);
                AppCompatImageView ivStorageSelect = contentView.findViewById(R.id.storage_select);
                // The saved position, defaulting to 0, is read again for every row. Only the row
                // whose index equals it shows the selection mark.
                final int[] positionArray = new int[]{fragment.prefs.getInt2(0, "download_position")};
                if (positionArray[0] == i) {
                    ivStorageSelect.setVisibility(View.VISIBLE);
                } else {
                    ivStorageSelect.setVisibility(View.GONE);
                }
                tvStorageName.setText(charSequences[i]);
                tvStorageSize.setText(positionSummarys[i]);
                linearLayout.addView(contentView);
                // Each listener captures its row index i, which must match the index into
                // fragment.storageBeans.
                contentView.setOnClickListener(new StorageSelectClickListener(fragment, i, preference, dialog));
            }
            dialog.setContentView(linearLayout);
            // Cancelable, so the back key can close the dialog without changing the saved
            // position.
            dialog.setCancelable(true);
            dialog.show();
        }
        return true;
    }
}
