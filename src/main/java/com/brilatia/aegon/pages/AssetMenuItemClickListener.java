/*
 * Carries out the choice made in an asset's popup menu in the APK management list. The options
 * are: delete through a confirmation dialog, install the OBB or APK after a free-space check, show
 * a properties dialog built from the file on disk, or show a please-login toast for the upload
 * entries. Each handled case then reports a Datong click on the matching view from the row's
 * ViewHolder. The adapter supplies the context and is passed to the delete dialog through an
 * AssetInfoRemovedListener.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.card4.DefaultCardFactory;
import com.brilatia.aegon.app.assetmanager.AssetFileManager;
import com.brilatia.aegon.app.model.AssetInfo;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;
import com.zendedex.community.R;
import com.google.firebase.b_2;

import java.io.File;
import java.util.Date;

public final class AssetMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final APKManagementFragment.AssetInfosRecyclerAdapter adapter;


    public final APKManagementFragment.AssetInfosRecyclerAdapter.ViewHolder viewHolder;
    public final AssetInfo assetInfo;

    public AssetMenuItemClickListener(APKManagementFragment.AssetInfosRecyclerAdapter adapter,
                         AssetInfo assetInfo, APKManagementFragment.AssetInfosRecyclerAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.assetInfo = assetInfo;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        APKManagementFragment.AssetInfosRecyclerAdapter adapter = this.adapter;
        // getClass() throws NullPointerException when the adapter is null, before the context is
        // read.
        adapter.getClass();
        int itemId = menuItem.getItemId();
        Context context = adapter.getContext();
        AssetInfo assetInfo = this.assetInfo;
        APKManagementFragment.AssetInfosRecyclerAdapter.ViewHolder vh = this.viewHolder;
        switch (itemId) {
            case R.id.action_delete:
                // Deletion happens in the dialog. The click is reported as soon as the dialog is
                // requested, whether or not the user goes on to confirm.
                AssetFileManager.showDeleteDialog(context, new AssetInfoRemovedListener(adapter), assetInfo);
                DatongTracker.reportEvent("clck", vh.getDeleteView(), null, null);
                break;
            case R.id.action_install_obb:
                // Free space is checked against the asset's recorded size. When hasEnoughSpace
                // returns false nothing is installed, but the click is still reported.
                if (AssetFileManager.hasEnoughSpace(context, assetInfo.size)) {
                    AssetFileManager.installAsset(context, assetInfo.filePath, "OBB", "ManagementInstallObb");
                }
                DatongTracker.reportEvent("clck", vh.getInstallObbView(), null, null);
                break;
            case R.id.action_install_apk:
                if (AssetFileManager.hasEnoughSpace(context, assetInfo.size)) {
                    AssetFileManager.installAsset(context, assetInfo.filePath, "APK", "ManagementInstallApk");
                }
                DatongTracker.reportEvent("clck", vh.getInstallApkView(), null, null);
                break;
            case R.id.action_properties:
                // File size and modification time come from the file on disk, not from AssetInfo;
                // for a missing file, length() and lastModified() both return 0.
                File file = new File(assetInfo.filePath);
                HtmlAlertDialogBuilder htmlAlertDialogBuilder = new HtmlAlertDialogBuilder(context, false);
                htmlAlertDialogBuilder.setTitle(assetInfo.label);
                // The message fills properties_message_v2 with the package name, the joined
                // version text, the file path, the formatted size and the formatted date, in that
                // argument order.
                htmlAlertDialogBuilder.setHtmlMessage(
                        context.getString(R.string.properties_message_v2, assetInfo.packageName,
                                DefaultCardFactory.joinParts(assetInfo.versionName, "(", String.valueOf(assetInfo.versionCode), ")"), assetInfo.filePath,
                                b_2.h(file.length(), "%.2f"),
                                b_2.e(context, new Date(file.lastModified()))));
                htmlAlertDialogBuilder.setHtmlPositiveButtonRes(android.R.string.ok, null);

                htmlAlertDialogBuilder.show();
                DatongTracker.reportEvent("clck", vh.getPropertyView(), null, null);
                break;
            // The four upload entries only prompt for login; no upload starts from this listener.
            case R.id.action_upload_apk:
                ToastUtils.showToast(R.string.please_login_first, context);
                DatongTracker.reportEvent("clck", vh.getUploadApkView(), null, null);
                break;
            case R.id.action_upload_xapk:
                ToastUtils.showToast(R.string.please_login_first, context);
                DatongTracker.reportEvent("clck", vh.getUploadXapkView(), null, null);
                break;
            case R.id.action_upload_apk_to_group:
                ToastUtils.showToast(R.string.please_login_first, context);
                DatongTracker.reportEvent("clck", vh.getUploadApkToGroupView(), null, null);
                break;
            case R.id.action_upload_xapk_to_group:
                ToastUtils.showToast(R.string.please_login_first, context);
                DatongTracker.reportEvent("clck", vh.getUploadApkToGroupView(), null, null);
                break;
            default:
                break;
        }
        // Returns true for every id, including ids that fall to default, so the click is always
        // treated as consumed.
        return true;
    }
}
