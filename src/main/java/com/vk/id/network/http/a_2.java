/*
 * Adapts UrlBuilder.a to a Kotlin Function1 over map entries, returning its result unchanged.
 */
package com.vk.id.network.http;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function1<Map.Entry, Object> {
    @Override
    public final Object invoke(Map.Entry entry) {
        return UrlBuilder.a(entry);
    }
}
