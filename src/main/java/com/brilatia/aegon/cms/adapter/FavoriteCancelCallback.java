/*
 * Response callback for removing an app from favorites. Success clears isCollect and unchecks the
 * box. Failure sets isCollect back and checks the box. Both branches post to the adapter's
 * handler, report the resulting state and show a toast.
 */
package com.brilatia.aegon.cms.adapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.statistics.datong.DTReportUtils;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.zendedex.community.R;

public final class FavoriteCancelCallback implements NetworkApi.ResponseCallback {

    public final MultipleItemCMSAdapter adapter;
    public final AppCompatCheckBox checkBox;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;

    public FavoriteCancelCallback(MultipleItemCMSAdapter adapter, AppDetailInfoProtos.AppDetailInfo appDetailInfo, AppCompatCheckBox checkBox) {
        this.adapter = adapter;
        this.appDetailInfo = appDetailInfo;
        this.checkBox = checkBox;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        adapter.handler.post(new Runnable() {
            @Override
            public final void run() {
                appDetailInfo.isCollect = false;
                checkBox.setChecked(false);
                // The state reported here always equals the value just written to isCollect and to
                // the box.
                DTReportUtils.reportCollectButton(checkBox, appDetailInfo.packageName, false);
                ToastUtils.show(R.string.canceled, adapter.context);
            }
        });
    }

    @Override
    public final void onFailure(String code, String message) {
        adapter.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Failure leaves the app collected and the box checked, whatever the box showed
                // before the request.
                appDetailInfo.isCollect = true;
                checkBox.setChecked(true);
                DTReportUtils.reportCollectButton(checkBox, appDetailInfo.packageName, true);
                ToastUtils.show(R.string.remove_failed, adapter.context);
            }
        });
    }
}
