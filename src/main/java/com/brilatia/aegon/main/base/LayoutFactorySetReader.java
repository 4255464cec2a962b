/*
 * Uses reflection to fetch LayoutInflater's private mFactorySet field and make it accessible;
 * returns null when the lookup or access change throws, so callers must handle null.
 */
package com.brilatia.aegon.main.base;

import android.view.LayoutInflater;

import java.lang.reflect.AccessibleObject;

import kotlin.jvm.functions.Function0;

public final class LayoutFactorySetReader implements Function0<Object> {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean factoryHooked = BaseActivity.factoryHooked;
        AccessibleObject declaredField;
        try {
            declaredField = LayoutInflater.class.getDeclaredField("mFactorySet");
            declaredField.setAccessible(true);
        } catch (Exception e) {
            declaredField = null;
        }
        return declaredField;
    }
}
