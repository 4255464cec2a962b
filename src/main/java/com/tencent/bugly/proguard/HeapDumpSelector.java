/*
 * Chooses a heap dumper from a fixed, preference-ordered array with the fork-based dumper first
 * and the fallback second. isHeapDumpAvailable reports whether any permitted dumper is ready.
 */
package com.tencent.bugly.proguard;

import com.tencent.bugly.common.heapdump.FallbackHeapDumper;
import com.tencent.bugly.common.heapdump.ForkJvmHeapDumper;

public class HeapDumpSelector {
    public static final HeapDumper[] dumpers = new HeapDumper[]{new ForkJvmHeapDumper(), new FallbackHeapDumper()};

    public static boolean isHeapDumpAvailable() {
        if (!RuntimeEnvironment.useForkDumperOnly()) {
            for (HeapDumper dumper : dumpers) {
                if (dumper.isReady()) {
                    return true;
                }
            }
            return false;
        }
        // Only the fork dumper is considered in this case
        return dumpers[0].isReady();
    }

    public static HeapDumper findAvailableDumper() {
        for (HeapDumper dumper : dumpers) {
            if (dumper.isReady()) {
                return dumper;
            }
        }
        // When nothing is ready, a fresh fallback is still returned, so callers never get null.
        return new FallbackHeapDumper();
    }
}
