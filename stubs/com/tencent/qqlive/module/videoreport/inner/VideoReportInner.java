// Stand-in for Tencent VideoReport (DaTong reporting SDK), which no registry serves: it keeps the
// element/page ids and params that the app binds to views and pages, and hands reported events to
// the registered listeners (logcat when none). No upload.
package com.tencent.qqlive.module.videoreport.inner;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoReportInner {

    /** Receives every event that is reported. */
    public interface EventListener {
        void onEvent(String eventId, Object target, Map<String, Object> params);
    }

    /** What is bound to one element or page. */
    public static final class Binding {
        public String id;
        public String reuseIdentifier;
        public Object exposePolicy;
        public Object endExposePolicy;
        public Object clickPolicy;
        public boolean ignorePageInOut;
        public final Map<String, Object> params = new HashMap<>();
    }

    private static final String TAG = "VideoReport";
    private static final VideoReportInner INSTANCE = new VideoReportInner();

    private final Map<Object, Binding> bindings = Collections.synchronizedMap(new WeakHashMap<>());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> publicParams = Collections.synchronizedMap(new HashMap<>());
    private volatile boolean debugMode;
    private volatile boolean dataCollectEnable = true;

    private VideoReportInner() {
    }

    public static VideoReportInner getInstance() {
        return INSTANCE;
    }

    /** The reporter's settings (stand-in: debug mode and data collection, as kept on this object). */
    public static final class Configuration {
        public boolean isDebugMode() {
            return getInstance().debugMode;
        }

        public boolean isDataCollectEnable() {
            return getInstance().dataCollectEnable;
        }
    }

    private final Configuration configuration = new Configuration();

    public Configuration getConfiguration() {
        return configuration;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public boolean isDataCollectEnable() {
        return dataCollectEnable;
    }

    public void setDataCollectEnable(boolean enable) {
        dataCollectEnable = enable;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** The binding of the element, created when absent (null for a null element). */
    public Binding binding(Object element) {
        if (element == null) {
            return null;
        }
        synchronized (bindings) {
            Binding b = bindings.get(element);
            if (b == null) {
                b = new Binding();
                bindings.put(element, b);
            }
            return b;
        }
    }

    /** The binding of the element, or null when nothing was bound to it. */
    public Binding peekBinding(Object element) {
        return element == null ? null : bindings.get(element);
    }

    public void setElementId(Object element, String id) {
        Binding b = binding(element);
        if (b != null) {
            b.id = id;
        }
    }

    public String getElementId(Object element) {
        Binding b = peekBinding(element);
        return b == null ? null : b.id;
    }

    public void setElementParams(Object element, Map<String, ?> params) {
        Binding b = binding(element);
        if (b != null && params != null) {
            b.params.putAll(params);
        }
    }

    public void setElementParam(Object element, String key, Object value) {
        Binding b = binding(element);
        if (b != null && key != null) {
            b.params.put(key, value);
        }
    }

    public Map<String, Object> getElementParams(Object element) {
        Binding b = peekBinding(element);
        return b == null ? new HashMap<>() : new HashMap<>(b.params);
    }

    public void setPageId(Object page, String pageId) {
        setElementId(page, pageId);
    }

    public void setPageParams(Object page, String pageId, Map<String, ?> params) {
        Binding b = binding(page);
        if (b != null) {
            if (pageId != null) {
                b.id = pageId;
            }
            if (params != null) {
                b.params.putAll(params);
            }
        }
    }

    public void setPageParams(Object page, Map<String, ?> params) {
        setPageParams(page, null, params);
    }

    public void ignorePageInOutEvent(Object page, boolean ignore) {
        Binding b = binding(page);
        if (b != null) {
            b.ignorePageInOut = ignore;
        }
    }

    public void setElementReuseIdentifier(Object element, String identifier) {
        Binding b = binding(element);
        if (b != null) {
            b.reuseIdentifier = identifier;
        }
    }

    public void setElementExposePolicy(Object element, Object policy) {
        Binding b = binding(element);
        if (b != null) {
            b.exposePolicy = policy;
        }
    }

    public void setElementEndExposePolicy(Object element, Object policy) {
        Binding b = binding(element);
        if (b != null) {
            b.endExposePolicy = policy;
        }
    }

    public void setElementClickPolicy(Object element, Object policy) {
        Binding b = binding(element);
        if (b != null) {
            b.clickPolicy = policy;
        }
    }

    public void setPublicParam(String key, Object value) {
        if (key != null) {
            publicParams.put(key, value);
        }
    }

    public Map<String, Object> getPublicParams() {
        synchronized (publicParams) {
            return new HashMap<>(publicParams);
        }
    }

    /** Reports the event; the public params go under the given ones. */
    public void reportEvent(String eventId, Object target, Map<String, ?> params) {
        if (!dataCollectEnable) {
            return;
        }
        Map<String, Object> all = getPublicParams();
        if (params != null) {
            all.putAll(params);
        }
        if (listeners.isEmpty()) {
            if (debugMode) {
                Log.d(TAG, eventId + " " + all);
            }
            return;
        }
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onEvent(eventId, target, all);
        }
    }

    public void reportEvent(String eventId, Map<String, ?> params) {
        reportEvent(eventId, null, params);
    }

    /** Reports a staged or custom event object; its toString() names it. */
    public void reportEvent(Object event) {
        reportEvent(String.valueOf(event), event, null);
    }

    public void reportCustomEvent(Object event) {
        reportEvent(event);
    }
}
