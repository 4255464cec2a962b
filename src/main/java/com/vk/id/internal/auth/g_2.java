/*
 * Adapts AuthActivity.n to a Kotlin Function1 over a Throwable, returning its result unchanged.
 */
package com.vk.id.internal.auth;

import kotlin.jvm.functions.Function1;

public final class g_2 implements Function1<Throwable, Object> {
    @Override
    public final Object invoke(Throwable throwable) {
        return AuthActivity.n(throwable);
    }
}
