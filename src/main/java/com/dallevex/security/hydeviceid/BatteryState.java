package com.dallevex.security.hydeviceid;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * The battery readings NativeBridge.getInfoByType keeps between calls: the sticky battery-changed
 * broadcast, read once when first needed, and the voltage (mV, code 401) and current (µA, code
 * 405) last read, which the power code 406 multiplies (-1 and 0 until read).
 */
final class BatteryState {
    static final Intent batteryIntent = app.context.AppContextHelper.getAppContext()
            .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    static int voltage = -1;

    static int current = 0;

    private BatteryState() {
    }
}
