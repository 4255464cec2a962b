/*
 * Adapts SilentAuthServicesProvider.a to a Kotlin Function1 over VkAuthProviderInfo, returning its
 * result unchanged.
 */
package com.vk.id.internal.auth.app;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function1<VkAuthProviderInfo, Object> {
    @Override
    public final Object invoke(VkAuthProviderInfo value) {
        return SilentAuthServicesProvider.a(value);
    }
}
