// Stand-in for Tencent RAFT thread service, which no registry serves: named fixed thread pools
// whose threads run at the given priority.
package com.tencent.raft.threadservice.service;

import com.tencent.raft.threadservice.export.RFTThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class RFTThreadServiceFactory {

    private RFTThreadServiceFactory() {
    }

    public static RFTThreadServiceFactory create() {
        return new RFTThreadServiceFactory();
    }

    public ExecutorService newFixedThreadPool(int threads, final String name, final RFTThreadPriority priority) {
        final AtomicInteger count = new AtomicInteger();
        return Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(() -> {
                android.os.Process.setThreadPriority(priority == null
                        ? android.os.Process.THREAD_PRIORITY_DEFAULT : priority.value);
                r.run();
            }, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }
}
