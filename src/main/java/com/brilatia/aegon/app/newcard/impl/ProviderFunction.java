/*
 * Supplies a new object on each invoke(): a LocalServiceEnterAdapter for classId 0 and a
 * DiscoverAutoPlayScrollListener for any other value.
 */
package com.brilatia.aegon.app.newcard.impl;

import com.community.main.discover.DiscoverAutoPlayScrollListener;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {
    // Selects which object invoke() creates.
    public final int classId;

    public ProviderFunction(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return new LocalServiceEnterAdapter();
            default:
                return new DiscoverAutoPlayScrollListener();
        }
    }
}
