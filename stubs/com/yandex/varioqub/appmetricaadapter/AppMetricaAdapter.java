// Stand-in for Yandex Varioqub (remote config SDK), which no registry serves: ids from AppMetrica; with no AppMetrica id service reachable, both requests fail.
package com.yandex.varioqub.appmetricaadapter;

import android.content.Context;

import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;
import com.yandex.varioqub.analyticadapter.VarioqubConfigAdapter;

public final class AppMetricaAdapter implements VarioqubConfigAdapter {

    private final Context context;

    public AppMetricaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void requestDeviceId(AdapterIdentifiersCallback callback) {
        callback.onError("AppMetrica device id not available");
    }

    @Override
    public void requestUserId(AdapterIdentifiersCallback callback) {
        callback.onError("AppMetrica user id not available");
    }
}
