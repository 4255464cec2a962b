package com.brilatia.aegon.exploration.page;

import com.brilatia.aegon.statistics.beacon.BeaconReportConfig;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;

/* Shared by several lazy initializers; the id picks which value is built. */
public final class SwitchFunction0 implements Function0 {
    /**
     * This id is fixed at construction, so an instance always builds the same value.
     */
    public final int classId;

    public SwitchFunction0(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        // Id 0 builds a scope on the main dispatcher; every other id falls through to BeaconReportConfig.
        switch (this.classId) {
            case 0:
                {
                    return CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                }
            default:
                return new BeaconReportConfig();
        }
    }
}
