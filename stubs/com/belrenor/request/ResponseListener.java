package com.belrenor.request;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's listener of a request's progress, which no registry serves: the
 * handler whose thread its notices run on.
 */
public class ResponseListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
