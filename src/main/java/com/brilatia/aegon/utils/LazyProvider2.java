/*
 * Kotlin Function0 whose invoke result is chosen by the type fixed at construction.
 */
package com.brilatia.aegon.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import io.appmetrica.analytics.impl.po;

import kotlin.jvm.functions.Function0;

// type 0 creates a Gson with snake_case field names, any other type delegates to po
public final class LazyProvider2 implements Function0 {
    public final int type;

    public LazyProvider2(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                // Each call builds a new Gson, which writes and reads a field such as appName as
                // app_name.
                return gsonBuilder.create();
            }
            default:
                return po.a();
        }
    }
}
