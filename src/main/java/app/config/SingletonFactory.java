/*
 * Supplies one object per invoke, picked by kind: 0 a new CoreService, 1 the result of
 * TracerPerformanceTracker.a(), 2 a new PatchUpdateManager, 3 a Handler on the main looper, whose
 * posted work runs on the UI thread. Any other kind gets the DiskCacheReader held by its Kotlin
 * lazy instance, which is created on first read and then reused. Only kinds 0, 2 and 3 construct
 * here.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;

import com.vk.id.tracking.tracer.TracerPerformanceTracker;

import app.cache.DiskCacheReader;
import core.CoreService;
import app.patchupdate.PatchUpdateManager;

import kotlin.jvm.functions.Function0;

public final class SingletonFactory implements Function0 {
    public final int kind;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new CoreService();
            case 1:
                return TracerPerformanceTracker.a();
            case 2:
                return new PatchUpdateManager();
            case 3:
                return new Handler(Looper.getMainLooper());
            default:
                return (DiskCacheReader) DiskCacheReader.lazyInstance.getValue();
        }
    }

    public SingletonFactory(int i) {
        this.kind = i;
    }
}
