// Stand-in for Tencent RMonitor, which no registry serves: native memory scenes are only recorded
// (b: scene begins, h: scene ends); no native hook is installed.
package com.tencent.rmonitor.natmem;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NatMemMonitor {

    private static final NatMemMonitor INSTANCE = new NatMemMonitor();

    private final Set<String> scenes = Collections.synchronizedSet(new LinkedHashSet<>());

    private NatMemMonitor() {
    }

    public static NatMemMonitor g() {
        return INSTANCE;
    }

    public void b(String scene) {
        if (scene != null) {
            scenes.add(scene);
        }
    }

    public void h(String scene) {
        scenes.remove(scene);
    }

    public Set<String> activeScenes() {
        synchronized (scenes) {
            return new LinkedHashSet<>(scenes);
        }
    }
}
