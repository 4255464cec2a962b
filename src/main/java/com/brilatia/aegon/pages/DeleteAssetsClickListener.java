/*
 * When the dialog is confirmed, walks every item of the APK management adapter and deletes the
 * file behind each item's AssetInfo. An item whose file is removed from disk is dropped through
 * the adapter's iterator, and a removal is notified at its position.
 */
package com.brilatia.aegon.pages;

import android.content.DialogInterface;

import app.manage.ad.AppManageItem;
import com.brilatia.aegon.app.model.AssetInfo;

import java.io.File;
import java.util.Iterator;

public final class DeleteAssetsClickListener implements DialogInterface.OnClickListener {
    public final APKManagementFragment.AssetInfosRecyclerAdapter adapter;

    public DeleteAssetsClickListener(APKManagementFragment.AssetInfosRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        APKManagementFragment.AssetInfosRecyclerAdapter adapter = this.adapter;
        Iterator<AppManageItem> iterator = adapter.iterator();
        while (iterator.hasNext()) {
            AppManageItem item = iterator.next();
            // Null items, and items without an AssetInfo, are skipped and stay in the list.
            if (item != null) {
                AssetInfo item2 = item.getAssetInfo();
                if (item2 != null) {
                    // The position is read before the iterator removes the item. If delete()
                    // returns false, the item stays and nothing is notified.
                    int indexOf = adapter.indexOf(item2);
                    File file = new File(item2.filePath);
                    if (file.delete()) {
                        iterator.remove();
                        adapter.notifyItemRemoved(indexOf);
                    }
                }
            }
        }
    }
}
