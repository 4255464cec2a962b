/*
 * Counts the app source configs that AppSourceConfig reports as unused for the adapter's context,
 * and passes that count to AppManagementFragment.applyManagerIndex for the adapter's fragment.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.pages.other.AppSourceConfig;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import java.util.HashMap;

public final class AppCountRunnable implements Runnable {
    public final AppManagementFragment.AppInfosRecyclerAdapter adapter;

    public AppCountRunnable(AppManagementFragment.AppInfosRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AppManagementFragment.AppInfosRecyclerAdapter adapter = this.adapter;
        HashMap<String, AppDetailInfoProtos.AppDetailInfo> map = AppSourceConfig.getUnusedSourceConfigs(adapter.getContext());
        // An empty map gives 0, the same as size() would; a null map throws here.
        int size = map.isEmpty() ? 0 : map.size();
        AppManagementFragment.applyManagerIndex(adapter.fragment, size);
    }
}
