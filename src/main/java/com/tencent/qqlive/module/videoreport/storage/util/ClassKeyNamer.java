package com.tencent.qqlive.module.videoreport.storage.util;

/**
 * Names the preference key under which the objects of a class are stored: the class's full name.
 */
public final class ClassKeyNamer {
    public String keyFor(Class<?> cls) {
        return cls.getName();
    }
}
