/*
 * Adapts AuthActivity.i to a Kotlin Function1 over a Throwable, returning its result unchanged.
 */
package com.vk.id.internal.auth;

import kotlin.jvm.functions.Function1;

public final class d_2 implements Function1<Throwable, Object> {
    @Override
    public final Object invoke(Throwable throwable) {
        return AuthActivity.i(throwable);
    }
}
