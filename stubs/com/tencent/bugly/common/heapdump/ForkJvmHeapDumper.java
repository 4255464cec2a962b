/* Stand-in for Tencent Bugly Pro's forking heap dumper, which no registry serves: dumping from a
 * forked copy of the VM needs Bugly's native library, which is not here, so this dumper is never
 * ready and every dump fails. */
package com.tencent.bugly.common.heapdump;

import com.tencent.bugly.proguard.DumpConfig;
import com.tencent.bugly.proguard.HeapDumper;

public class ForkJvmHeapDumper implements HeapDumper {
    @Override
    public int resolve(String path, DumpConfig config) {
        return CODE_FAILED;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
