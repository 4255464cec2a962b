/*
 * Receives a download success count from config, stores it under downloadSuccNum in shell
 * settings, and then logs it with a fetchDownloadSuccNum prefix.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import app.config3.ValueSetter;
import app.shell.ShellSettings;

public final class FetchDownloadSuccNumCallback implements ValueSetter {
    public final Context context;

    public FetchDownloadSuccNumCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void setValue(String keyValue) {
        Context context = this.context;
        ShellSettings.putData(context, "downloadSuccNum", keyValue);
        RainbowConfigs.logger.info("fetchDownloadSuccNum:".concat(keyValue));
    }
}
