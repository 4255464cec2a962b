/*
 * Static bridge between native memory monitoring and its listeners: three notify methods walk the
 * shared listener registry and forward stop, level or event calls to each NatMemListener found,
 * skipping every other listener type, while the tag methods pass tags straight to NatMemMonitor.
 */
package com.tencent.bugly.proguard;

import com.tencent.rmonitor.natmem.NatMemMonitor;

public class NativeMemoryHelper {
    public static void notifyListenersStop() {
        // The registry holds listeners of any kind, so the instanceof check filters to native
        // memory listeners before casting.
        for(Listeners.Listener listener : Listeners.ListenerRegistry.instance.getListeners()) {
            if(listener instanceof NatMemListener) {
                ((NatMemListener)listener).onStop();
            }
        }
    }

    public static void addTag(String tag) {
        NatMemMonitor.g().h(tag);
    }

    public static void notifyListenersLevel(final int level) {
        for(Listeners.Listener listener : Listeners.ListenerRegistry.instance.getListeners()) {
            if(listener instanceof NatMemListener) {
                ((NatMemListener)listener).onLevel(level);
            }
        }
    }

    public static void notifyListenersEvent(final String event, final int size) {
        for(Listeners.Listener listener : Listeners.ListenerRegistry.instance.getListeners()) {
            if(listener instanceof NatMemListener) {
                ((NatMemListener)listener).onEvent(event, size);
            }
        }
    }

    public static void removeTag(String tag) {
        NatMemMonitor.g().b(tag);
    }
}
