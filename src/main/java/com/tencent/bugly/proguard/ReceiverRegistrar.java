package com.tencent.bugly.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverRegistrar {

    // Registers with a permission and flags; the null scheduler delivers on the main thread.
    public static void registerReceiverCompat(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            String permission,
            final int flags) {
        // This five-argument overload needs API level 26 or newer. A null scheduler delivers
        // broadcasts on the main thread.
        context.registerReceiver(receiver, filter, permission, null, flags);
    }
}
