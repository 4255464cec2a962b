package com.vk.id.internal.auth;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the throwable to AuthActivity$handleStartAuth$1.a and returns its result unchanged.
 */
public final class l_2 implements Function1<Throwable, Object> {
    @Override
    public final Object invoke(Throwable throwable) {
        return AuthActivity$handleStartAuth$1.a(throwable);
    }
}
