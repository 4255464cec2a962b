/*
 * Watches main-thread message dispatch and reports each message whose cost reaches a threshold.
 * start registers a callback under MSG_LAG_TAG, creates one shared instance and subscribes it to
 * LooperDispatchWatcher and to DeviceInfo2. onResult keeps the latest scene, onDispatchEnd turns a
 * slow message into a JSON record carrying that scene, and stop undoes the subscriptions and the
 * callback.
 */
package com.tencent.bugly.proguard;

import android.os.Looper;

import com.tencent.bugly.callback.Callback;
import com.tencent.bugly.common.looper.ILooperDispatchListener;
import com.tencent.bugly.common.looper.LooperDispatchWatcher;

import org.json.JSONObject;

/**
 * 主线程消息派发卡顿监控.
 */
public class MsgLagMonitor implements ILooperDispatchListener, StringCallback {

    public static final String MSG_LAG_TAG = "msg_lag";

    public static volatile MsgLagMonitor instance;

    /**
     * A repeat call re-registers the callback and updates the threshold of the existing instance
     * without subscribing it again.
     */
    public static synchronized void start(long thresholdMs, Callback callback) {
        DataCollector.registerCallback(MSG_LAG_TAG, callback);
        if (instance != null) {
            instance.thresholdMs = thresholdMs;
            return;
        }
        instance = new MsgLagMonitor(thresholdMs);
        LooperDispatchWatcher.Companion.register(Looper.getMainLooper(), instance);
        DeviceInfo2.getInstance().addCallback(instance);
    }

    /**
     * Volatile because start writes these values while the dispatch and scene callbacks read them.
     */
    public volatile long thresholdMs;
    public volatile String scene;

    public MsgLagMonitor(long thresholdMs) {
        this.thresholdMs = thresholdMs;
        this.scene = "";
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void onDispatchStart(String msg, long timeStampMs) {

    }

    @Override
    public void onDispatchEnd(String msg, long timeStampMs, long costTimeMs) {
        // The comparison is inclusive, so a threshold of 100 reports a cost of 100; with no
        // callback under MSG_LAG_TAG no JSON is built.
        if (costTimeMs >= thresholdMs && DataCollector.hasCallback(MSG_LAG_TAG)) {
            try {
                JSONObject contents = new JSONObject();
                contents.put("name", MSG_LAG_TAG);
                contents.put("timeStamp", System.currentTimeMillis());
                contents.put("scene", scene);
                contents.put("delay", costTimeMs);
                DataCollector.report(contents);
            } catch (Throwable e) {
                // ignore.
            }
        }
    }

    /**
     * Listeners are removed before the instance is cleared; a later start then builds a fresh
     * instance with its own registrations.
     */
    public static synchronized void stop() {
        if (instance == null) {
            return;
        }

        LooperDispatchWatcher.Companion.unregister(Looper.getMainLooper(), instance);
        DeviceInfo2.getInstance().removeCallback(instance);
        instance = null;

        DataCollector.unregisterCallback(MSG_LAG_TAG);
    }

    @Override
    public void onResult(String scene) {
        // Holds the latest scene reported through DeviceInfo2; it stays empty until the first
        // result arrives.
        this.scene = scene;
    }
}
