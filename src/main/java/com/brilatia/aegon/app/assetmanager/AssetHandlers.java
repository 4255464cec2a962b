/*
 * Holds a shared lock object, a Handler on the main looper for posting work to the UI thread, and
 * an empty callback marker interface.
 */
package com.brilatia.aegon.app.assetmanager;

import android.os.Handler;
import android.os.Looper;

public final class AssetHandlers {

    public static final Object lock = new Object();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback2 {
    }

}
