/* Stand-in for Tencent Bugly Pro's fallback heap dumper, which no registry serves: dumps the heap
 * in this process through the platform's Debug.dumpHprofData. */
package com.tencent.bugly.common.heapdump;

import android.os.Debug;

import com.tencent.bugly.proguard.DumpConfig;
import com.tencent.bugly.proguard.HeapDumper;

import java.io.IOException;

public class FallbackHeapDumper implements HeapDumper {
    @Override
    public int resolve(String path, DumpConfig config) {
        try {
            Debug.dumpHprofData(path);
            return CODE_DONE;
        } catch (IOException | RuntimeException e) {
            return CODE_FAILED;
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
