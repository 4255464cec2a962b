/*
 * Builds and shows the options popup for one downloaded asset row in the APK management list,
 * choosing which install and upload entries appear from whether the asset's type is XAPK. Each
 * click runs between ClickTracker beforeClick and afterClick. In between, DatongTracker gets a
 * click event for the option controls and an impression for each entry the branch makes visible.
 * The chosen item is handled by an AssetMenuItemClickListener built from the same adapter, asset
 * and view holder.
 */
package com.brilatia.aegon.pages;

import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.brilatia.aegon.app.model.AssetInfo;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.zendedex.community.R;
import tracking.ClickTracker;

public final class ApkItemClickListener implements View.OnClickListener {
    public final APKManagementFragment.AssetInfosRecyclerAdapter.ViewHolder viewHolder;
    public final AssetInfo assetInfo;

    public ApkItemClickListener(APKManagementFragment.AssetInfosRecyclerAdapter.ViewHolder viewHolder, AssetInfo assetInfo) {
        this.viewHolder = viewHolder;
        this.assetInfo = assetInfo;
    }

    @Override
    public final void onClick(View v) {
        APKManagementFragment.AssetInfosRecyclerAdapter.ViewHolder viewHolder = this.viewHolder;
        // getClass() throws NullPointerException when the holder is null, so a missing holder
        // fails here before the tracker or any Datong event is touched.
        viewHolder.getClass();
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(v);
        APKManagementFragment.AssetInfosRecyclerAdapter adapter = viewHolder.adapter;
        adapter.getClass();
        DatongTracker.reportEvent("clck", viewHolder.getOptionLayout(), null, null);
        PopupMenu popupMenu = new PopupMenu(adapter.getContext(), v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        // The menu must be inflated before the visibility changes below, because findItem looks up
        // entries in the inflated menu.
        menuInflater.inflate(R.menu.popup_menu_apk_management, popupMenu.getMenu());
        DatongTracker.reportEvent("clck", viewHolder.getOptionListView(), null, null);
        DatongTracker.reportEvent("imp", viewHolder.getOptionListView(), null, null);
        DatongTracker.reportEvent("imp", viewHolder.getDeleteView(), null, null);
        DatongTracker.reportEvent("imp", viewHolder.getPropertyView(), null, null);
        AssetInfo assetInfo = this.assetInfo;
        // The type check ignores case through toUpperCase, so "xapk" and "XAPK" both take the XAPK
        // branch; a null type throws NullPointerException here.
        boolean isEqual = TextUtils.equals(assetInfo.type.toUpperCase(),"XAPK");
        View view = viewHolder.getUploadApkToGroupView();
        if (isEqual) {
            // The OBB install entry shows only when isInstallXapkObb is set, and its impression
            // below is sent under the same condition, so the impression matches the visible entry.
            popupMenu.getMenu().findItem(R.id.action_install_obb).setVisible(assetInfo.isInstallXapkObb);
            popupMenu.getMenu().findItem(R.id.action_install_apk).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_upload_apk).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_upload_apk_to_group).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_upload_xapk).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_upload_xapk_to_group).setVisible(true);
            if (assetInfo.isInstallXapkObb) {
                DatongTracker.reportEvent("imp", viewHolder.getInstallObbView(), null, null);
            }
            DatongTracker.reportEvent("imp", viewHolder.getInstallApkView(), null, null);
            DatongTracker.reportEvent("imp", viewHolder.getUploadXapkView(), null, null);
            DatongTracker.reportEvent("imp", view, null, null);
        } else {
            popupMenu.getMenu().findItem(R.id.action_install_obb).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_install_apk).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_upload_xapk).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_upload_xapk_to_group).setVisible(false);
            DatongTracker.reportEvent("imp", viewHolder.getUploadApkView(), null, null);
            DatongTracker.reportEvent("imp", view, null, null);
        }

        popupMenu.setOnMenuItemClickListener(new AssetMenuItemClickListener(adapter, assetInfo, viewHolder));
        // An exception from show() is logged and swallowed, so afterClick below still runs after a
        // failed show.
        try {
            popupMenu.show();
        } catch (Exception exception) {
            APKManagementFragment.logger.error("popupMenu.show exception {}", exception.getMessage(), exception);
        }
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(v);
    }
}
