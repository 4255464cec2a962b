/*
 * Kotlin two-argument callback bound to an UploadInstalledListUtils owner; invoke casts its
 * arguments to an Integer code and a String message and returns Unit.
 */
package com.brilatia.aegon.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionCallback implements Function2 {
    public final UploadInstalledListUtils owner;

    public ActionCallback(UploadInstalledListUtils owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object x, Object x1) {
        // Arguments of other types throw ClassCastException; nulls pass both casts.
        Integer code = (Integer) x;
        String message = (String) x1;
        return Unit.INSTANCE;
    }
}
