/*
 * Shared entry point that opens a login web view dialog and turns the dialog's string result into
 * a WebviewNotifyBean for the caller.
 */
package com.jalronor.udbwebview;

import android.app.Activity;

public class UdbWebviewProxy {

    private static volatile UdbWebviewProxy mInstance = null;
    /**
     * The volatile field plus the second null check inside the lock keep concurrent first calls to
     * one instance.
     */
    public static UdbWebviewProxy getInstance() {
        if (mInstance == null) {
            synchronized (UdbWebviewProxy.class) {
                if (mInstance == null) {
                    mInstance = new UdbWebviewProxy();
                }
            }
        }
        return mInstance;
    }
    public void openJalroNorWebview(Activity activity, String url, boolean isClearCache, IResponseCallBack<WebviewNotifyBean> responseCallBack) {
        if (url == null || url.length() == 0) return;
        url += "&rq=1";

        new JalroNorLoginWebviewDialog(activity, url, (code, data) -> {
            // The code is ignored; null or empty data never reaches the callback, and unparseable
            // data arrives as null.
            if (data != null && !data.isEmpty()) {
                responseCallBack.onResponse(responseCallBack.getFromDataString(data));
            }
        }).show();
    }
}
