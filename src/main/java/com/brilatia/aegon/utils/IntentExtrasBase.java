/*
 * Base for event handlers tagged with an int type, with static helpers that read intent extras and
 * return null instead of throwing.
 */
package com.brilatia.aegon.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

public abstract class IntentExtrasBase {
    public static boolean enabled;
    public final int type;

    public IntentExtrasBase(int type) {
        this.type = type;
    }

    public static Bundle getIntentExtras(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Reading a key makes the bundle unpack its contents here, so a failure to load a
                // parcelled class surfaces inside the try.
                extras.get("ICERAO");
            }
            return extras;
        } catch (Throwable th) {
            // Every failure returns null, but a warning is logged only for a RuntimeException
            // whose text contains "ClassNotFound".
            if ((th instanceof RuntimeException) && !TextUtils.isEmpty(th.toString()) && th.toString().indexOf("ClassNotFound") >= 0) {
                AppLogger.warn("IntentCommonUtils", "get intent extras fail." + th);
            }
            return null;
        }
    }

    public static String getIntentStringExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        try {
            // Any Throwable, like a null intent, yields null.
            return intent.getStringExtra(key);
        } catch (Throwable th) {
            return null;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public abstract int handleEvent(Object event);

    public abstract void handleEventWithSet(Object event, Set set);
}
