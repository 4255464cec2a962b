package com.brilatia.aegon.utils;

import com.zendedex.community.ads.AdConfigBooleanDeserializer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;

import java.lang.reflect.AccessibleObject;

import kotlin.jvm.functions.Function0;

/**
 * Produces a value depending on type. Type 0 returns the accessible mAppCompatViewInflater field,
 * or null on failure. Any other type returns a Gson with a custom boolean deserializer.
 */
public final class LazyProvider implements Function0 {
    public final int type;

    public LazyProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                AccessibleObject mAppCompatViewInflaterField;
                try {
                    mAppCompatViewInflaterField = AppCompatViewFactory.delegateImplClass.getDeclaredField("mAppCompatViewInflater");
                    mAppCompatViewInflaterField.setAccessible(true);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    mAppCompatViewInflaterField = null;
                }
                return mAppCompatViewInflaterField;
            }
            default: {
                AdConfigBooleanDeserializer deserializer = new AdConfigBooleanDeserializer();
                // Registered for both Boolean and the primitive boolean so fields of either kind
                // go through the same deserializer.
                return new GsonBuilder()
                        .registerTypeAdapter(Boolean.class, deserializer)
                        .registerTypeAdapter(Boolean.TYPE, deserializer)
                        .create();
            }
        }
    }
}
