// Stand-in for Yandex Varioqub (remote config SDK), which no registry serves: holds the active values (the settings' defaults, then whatever was activated). No server is
// reachable, so every fetch reports a network error and activation keeps the values it has.
package com.yandex.varioqub.config;

import android.content.Context;

import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;
import com.yandex.varioqub.analyticadapter.VarioqubConfigAdapter;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class Varioqub {

    private static VarioqubSettings settings;
    private static final Map<String, String> active = new HashMap<>();
    private static volatile String id = "";

    private Varioqub() {
    }

    public static synchronized void init(VarioqubSettings s, VarioqubConfigAdapter adapter, Context context) {
        settings = s;
        active.clear();
        if (s != null) {
            active.putAll(s.defaults);
        }
        if (adapter != null) {
            adapter.requestDeviceId(new AdapterIdentifiersCallback() {
                @Override
                public void onSuccess(String deviceId) {
                    id = deviceId == null ? "" : deviceId;
                }

                @Override
                public void onError(String error) {
                    // id stays empty
                }
            });
        }
    }

    private static void checkInit() {
        if (settings == null) {
            throw new IllegalStateException("Varioqub.init was not called");
        }
    }

    public static void fetchConfig(OnFetchCompleteListener listener) {
        checkInit();
        if (listener != null) {
            listener.onError("config server not reachable", FetchError.NETWORK_ERROR);
        }
    }

    public static void activateConfig(Function0<?> onComplete) {
        checkInit();
        if (onComplete != null) {
            onComplete.invoke();
        }
    }

    public static synchronized String getString(String key, String defaultValue) {
        String v = active.get(key);
        return v != null ? v : defaultValue;
    }

    public static String getId() {
        return id;
    }
}
