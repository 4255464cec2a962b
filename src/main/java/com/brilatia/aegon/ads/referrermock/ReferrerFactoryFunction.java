/*
 * Kotlin no-argument function that builds and returns a new ReferrerMockHandler each time it is
 * invoked.
 */
package com.brilatia.aegon.ads.referrermock;

import kotlin.jvm.functions.Function0;

public final class ReferrerFactoryFunction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ReferrerMockHandler();
    }
}
