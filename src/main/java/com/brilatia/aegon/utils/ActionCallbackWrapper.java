package com.brilatia.aegon.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionCallbackWrapper implements Function2 {
    public final UploadInstalledListUtils host;

    public ActionCallbackWrapper(UploadInstalledListUtils host) {
        this.host = host;
    }

    /**
     * Ignores both arguments and the host, and always returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Integer action = (Integer) p1;
        String message = (String) p2;
        return Unit.INSTANCE;
    }
}
