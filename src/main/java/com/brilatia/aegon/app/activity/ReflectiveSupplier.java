/*
 * No-argument supplier whose result depends on the mode. Mode 0 returns a new EmptyFragment. Any
 * other value returns TextView's declared field mPrecomputed, made accessible.
 */
package com.brilatia.aegon.app.activity;

import android.widget.TextView;

import java.lang.reflect.AccessibleObject;

import com.brilatia.aegon.main.base.EmptyFragment;
import kotlin.jvm.functions.Function0;

public final class ReflectiveSupplier implements Function0 {
    public final int mode;

    public ReflectiveSupplier(int mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AccessibleObject field;
        switch (this.mode) {
            case 0:
                int defaultCode = CommonSingleActivity.DEFAULT_CODE;
                return new EmptyFragment();
            default:
                // Any Throwable from the lookup or from setAccessible, such as a missing field,
                // yields null instead of being thrown.
                try {
                    field = TextView.class.getDeclaredField("mPrecomputed");
                    field.setAccessible(true);
                } catch (Throwable unused) {
                    field = null;
                }
                return field;
        }
    }
}
