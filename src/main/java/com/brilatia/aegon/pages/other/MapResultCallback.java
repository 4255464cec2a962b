package com.brilatia.aegon.pages.other;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Casts its argument to HashMap and always returns Unit; a non-null argument of another type
 * throws ClassCastException.
 */
public final class MapResultCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        HashMap hashMap = (HashMap) obj;
        return Unit.INSTANCE;
    }
}
