/*
 * Supplies an object on each invoke, chosen by kind. Kind 0 gives TextView's private mText field
 * opened for reflective access, or null if the lookup or access change throws. Any other kind,
 * such as 1, gives a new ThreadLocalCache. No result is cached between calls.
 */
package com.brilatia.aegon.widgets;

import android.widget.TextView;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;

import sf.ThreadLocalCache;

public final class ChatGptsAdapter implements Function0 {

    public final int kind;

    public ChatGptsAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                try {
                    Field field = TextView.class.getDeclaredField("mText");
                    field.setAccessible(true);
                    return field;
                } catch (Throwable th) {
                    return null;
                }
            default:
                return new ThreadLocalCache();
        }
    }
}
