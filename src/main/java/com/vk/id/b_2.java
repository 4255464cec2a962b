/*
 * Adapts VKID.a to a Kotlin Function1 over a Throwable, returning its result.
 */
package com.vk.id;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Function1<Throwable, Object> {
    @Override
    public final Object invoke(Throwable throwable) {
        return VKID.a(throwable);
    }
}
