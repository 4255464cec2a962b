/*
 * Receives network-detection callbacks and logs each result map as JSON. The first
 * parameter-config result also starts AppSession with a NetDetectConfig wrapping that map.
 * StoreConfig.initialized is the shared flag that makes later config results skip the init once it
 * is set.
 */
package com.brilatia.aegon.utils;

import android.app.Application;
import android.util.Log;

import com.brilatia.aegon.helper.gson.JsonUtils;
import com.tencent.crabshell.DefaultApplicationLike;

import session.AppSession;
import netdetect.NetDetectListener;

import java.util.Map;

public final class NetTestResultListener implements NetDetectListener {
    @Override // netdetect.NetDetectListener
    public final void onExperimentResult(String requestTag, Map map) {
        Log.d("NetTestUtil", "------onExperimentResult---requestTag:" + requestTag + "," + JsonUtils.toJsonWithExpose(map));
    }

    @Override // netdetect.NetDetectListener
    public final void onParamsConfigResult(String requestTag, Map map) {
        Log.d("NetTestUtil", "------onParamsConfigResult---requestTag:" + requestTag + "," + JsonUtils.toJsonWithExpose(map));
        if (StoreConfig.initialized) {
            Log.d("NetTestUtil", "DetectManager already initialized, skip.");
            return;
        }

        // The flag is set before init runs, so a failing init is logged and not retried on later
        // config results.
        StoreConfig.initialized = true;
        try {
            Log.d("NetTestUtil", "DetectManager ----start---init--" + JsonUtils.toJsonWithExpose(map));
            final NetDetectConfig current = AppSession.currentConfig;
            Application application = DefaultApplicationLike.getApplication();
            final NetDetectConfig config = new NetDetectConfig(map);
            // Init receives the application from the application-like holder, together with the
            // new config built from this callback's map.
            AppSession.init(application, config);
        } catch (Exception e) {
            Log.e("NetTestUtil", "DetectManager init failed: " + e.getMessage(), e);
        }
    }
}
