package com.belrenor.webview2;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's handler of one ad unit's template load, which no registry serves: a
 * handler on the main thread that the load's steps are posted to (message 5 is its load timeout).
 */
public class TemplateHandler extends Handler {
    public TemplateHandler() {
        super(Looper.getMainLooper());
    }
}
