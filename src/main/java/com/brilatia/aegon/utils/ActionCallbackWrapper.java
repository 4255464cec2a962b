/*
 * Kotlin two-argument callback held for an UploadInstalledListUtils host; invoke casts its
 * arguments to an Integer action and a String message, then returns Unit.
 */
package com.brilatia.aegon.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionCallbackWrapper implements Function2 {
    public final UploadInstalledListUtils host;

    public ActionCallbackWrapper(UploadInstalledListUtils host) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object actionArg, Object messageArg) {
        Integer action = (Integer) actionArg;
        String message = (String) messageArg;
        return Unit.INSTANCE;
    }
}
