package com.brilatia.clean.notification;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;

public final class RemoteViewsFieldProvider implements Function0 {
    // Returns the accessible "methodName" field of RemoteViews reflection actions, or null if unavailable
    @Override
    public final Object invoke() {
        // Reads a field of a hidden framework class by reflection. Every exception becomes null,
        // so callers must handle a missing field.
        try {
            Class<?> cRemoteViews = Class.forName("android.widget.RemoteViews$BaseReflectionAction");
            Field methodName = cRemoteViews.getDeclaredField("methodName");
            methodName.setAccessible(true);
            return methodName;
        } catch (Exception e) {
            return null;
        }
    }
}
