/*
 * Response callback for adding an app to favorites, the same as the cancel callback with the
 * states reversed. Success marks the app collected and followed and checks the box. Failure clears
 * isCollect and unchecks the box. Each branch posts to the adapter's handler, reports the
 * resulting state and shows a toast.
 */
package com.brilatia.aegon.cms.adapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.statistics.datong.DTReportUtils;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.zendedex.community.R;

public final class FavoriteSaveCallback implements NetworkApi.ResponseCallback {

    public final MultipleItemCMSAdapter adapter;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public final AppCompatCheckBox checkBox;

    public FavoriteSaveCallback(MultipleItemCMSAdapter adapter, AppDetailInfoProtos.AppDetailInfo appDetailInfo, AppCompatCheckBox checkBox) {
        this.adapter = adapter;
        this.appDetailInfo = appDetailInfo;
        this.checkBox = checkBox;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        adapter.handler.post(new Runnable() {
            @Override
            public final void run() {
                appDetailInfo.isCollect = true;
                // Only this success branch writes isFollow. The failure branch leaves it at
                // whatever value it held before.
                appDetailInfo.isFollow = true;
                checkBox.setChecked(true);
                DTReportUtils.reportCollectButton(checkBox, appDetailInfo.packageName, true);
                ToastUtils.show(R.string.favorite_saved, adapter.context);
            }
        });
    }

    @Override
    public final void onFailure(String code, String message) {
        adapter.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Failure leaves the app not collected and the box unchecked, whatever the box
                // showed before the request.
                appDetailInfo.isCollect = false;
                checkBox.setChecked(false);
                DTReportUtils.reportCollectButton(checkBox, appDetailInfo.packageName, false);
                ToastUtils.show(R.string.failed_to_save_favorite, adapter.context);
            }
        });
    }
}
