package com.brilatia.aegon.exploration.page;

import com.brilatia.aegon.statistics.beacon.BeaconReportConfig;

import app.coroutine.j0_2;
import app.coroutine.y0;

import app.coroutine2.s_2;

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
        // Id 0 builds from s_2.a; every other id falls through to BeaconReportConfig.
        switch (this.classId) {
            case 0:
                {
                    h10.c_2 dispatcher = y0.a;
                    return j0_2.a(s_2.a);
                }
            default:
                return BeaconReportConfig.create();
        }
    }
}
