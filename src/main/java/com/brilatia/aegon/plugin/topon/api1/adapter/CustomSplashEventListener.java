/*
 * Event callbacks for a splash ad's show, click and dismiss, plus download confirmation and a
 * deeplink result flag.
 */
package com.brilatia.aegon.plugin.topon.api1.adapter;

import android.content.Context;

public interface CustomSplashEventListener {
    void onDeeplinkCallback(boolean success);

    void onDownloadConfirm(Context context, Object extra);

    void onSplashAdClicked();

    void onSplashAdDismiss();

    void onSplashAdShow();
}
