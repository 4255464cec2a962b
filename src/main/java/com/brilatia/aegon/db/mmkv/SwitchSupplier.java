/*
 * Returns one of three values chosen by type on each invoke() call: the shared MmkvWrapper
 * instance for 0, a value assembled from the app.coroutine helpers for 1, and for any other value
 * TextView's private mCharWrapper field, made accessible through reflection.
 */
package com.brilatia.aegon.db.mmkv;

import android.widget.TextView;

import app.coroutine.j0_2;
import app.coroutine.n_2;
import app.coroutine.t1_2;
import app.coroutine.y0;

import e10.g_2;

import app.coroutine2.s_2;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;

import l00.i_2;

/** Supplies one of several lazily created values, selected by {@link #type}. */
public final class SwitchSupplier implements Function0 {
    public final int type;

    public SwitchSupplier(int type) {
        this.type = type;
    }

    /**
     * Nothing is cached, so each call repeats the lookup or the construction.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return MmkvWrapper.getSharedInstance();
        }
        if (i != 1) {
            Field field = null;
            try {
                // getDeclaredField throws when the field does not exist, and the catch below turns
                // that into a null result.
                Field declaredField = TextView.class.getDeclaredField("mCharWrapper");
                if (declaredField != null) {
                    declaredField.setAccessible(true);
                    field = declaredField;
                }
            } catch (Throwable ignored) {
                // field missing or not accessible: null is returned
            }
            return field;
        }
        h10.c_2 mainDispatcher = y0.a;
        g_2 coroutineContextElement = s_2.a;
        t1_2 appContent = n_2.a();
        // Dereferences the element so that a null element fails with NullPointerException before
        // it is combined.
        coroutineContextElement.getClass();
        return j0_2.a(i_2.a_2.a_3.c(coroutineContextElement, appContent));
    }
}
