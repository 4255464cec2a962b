/*
 * Reads the sticky battery-changed broadcast once and packs the charge percent and the USB and AC
 * charging flags into a small value object. Null is returned when the context is null or no
 * broadcast is available.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class BatteryUtils {

    public static BatteryInfo getBatteryInfo(Context context) {

    	if (context == null) {
            return null;
        }

        BatteryInfo info = new BatteryInfo();

        // Registering a null receiver for a sticky broadcast returns its last intent without
        // subscribing, so no unregister call is needed.
        Intent batteryInfoIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryInfoIntent == null) {
            return null;
        }

        int level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

        // Integer division rounds down: level 45 with scale 50 gives 4500 / 50 = 90.
        int batteryPercent = level * 100 / scale;

        int plugged = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Any other plug state, such as wireless or the -1 default, leaves both flags false.
        boolean usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;

    	info.batteryPercent = batteryPercent;
        info.acCharge = acCharge;
        info.usbCharge = usbCharge;
        return  info;
    }

    public final static  class BatteryInfo{

        public int batteryPercent;
        public boolean usbCharge;
        public boolean acCharge;

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("BatteryInfo{");
            sb.append("batteryPercent=").append(batteryPercent);
            sb.append(", isUsbCharge=").append(usbCharge);
            sb.append(", isAcCharge=").append(acCharge);
            sb.append('}');
            return sb.toString();
        }
    }
}
