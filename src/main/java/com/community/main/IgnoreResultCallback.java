/*
 * Two-argument callback that ignores both arguments and always returns Unit.
 */
package com.community.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IgnoreResultCallback implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean z = CommunityMainActivity.discoverTabRequested;
        return Unit.INSTANCE;
    }
}
