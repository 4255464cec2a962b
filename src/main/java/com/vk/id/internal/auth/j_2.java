/*
 * A Kotlin Function1 whose behaviour is fixed by an integer mode at construction: mode 0 hands a
 * Throwable to AuthActivity.k.
 */
package com.vk.id.internal.auth;

import strings.StringConcat;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.SdkAdInfo;

import kotlin.jvm.functions.Function1;

/**
 * @noinspection ClassEscapesDefinedScope, RedundantSuppression
 */
// One class serves two lambdas; b selects which one runs.
public final class j_2 implements Function1 {
    public final int b;

    public j_2(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (b) {
            case 0: {
                return AuthActivity.k((Throwable) arg);
            }
            // Every nonzero mode lands here, not only 1; the argument must be an SdkAdInfo or
            // null, and a null gives null for both the network and package parts.
            default: {
                SdkAdInfo sdkAdInfo = (SdkAdInfo) arg;
                return StringConcat.concat(sdkAdInfo != null ? sdkAdInfo.networkName : null, "-", sdkAdInfo != null ? sdkAdInfo.packageName : null);
            }
        }
    }
}
