// Stand-in for Yandex Varioqub (remote config SDK), which no registry serves: the analytics SDK that supplies the device and user ids.
package com.yandex.varioqub.analyticadapter;

public interface VarioqubConfigAdapter {
    void requestDeviceId(AdapterIdentifiersCallback callback);

    void requestUserId(AdapterIdentifiersCallback callback);
}
