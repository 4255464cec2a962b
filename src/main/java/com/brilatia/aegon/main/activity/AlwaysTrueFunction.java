/*
 * A Kotlin one-argument function that casts its argument to Boolean and always returns true,
 * whatever the value is; an argument that is not a Boolean fails the cast.
 */
package com.brilatia.aegon.main.activity;

import kotlin.jvm.functions.Function1;

public final class AlwaysTrueFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Boolean it = (Boolean) obj;
        return Boolean.TRUE;
    }
}
