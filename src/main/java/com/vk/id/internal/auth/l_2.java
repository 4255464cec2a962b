package com.vk.id.internal.auth;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the throwable to AuthActivity.handleStartAuthFailed and returns its result unchanged.
 */
public final class l_2 implements Function1<Throwable, Object> {
    @Override
    public final Object invoke(Throwable throwable) {
        return AuthActivity.handleStartAuthFailed(throwable);
    }
}
