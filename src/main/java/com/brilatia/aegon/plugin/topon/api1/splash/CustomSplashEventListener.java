/*
 * Splash ad event callbacks for show, click, dismiss, download confirmation and the deeplink
 * result.
 */
package com.brilatia.aegon.plugin.topon.api1.splash;

import android.content.Context;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();

    void onDownloadConfirm(Context context, Object extra);

    void onDeeplinkCallback(boolean success);

}
