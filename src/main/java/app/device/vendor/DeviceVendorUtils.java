/*
 * Keeps a public, shared list of vendor names that is filled once when the class initializes. The
 * list is a raw, mutable ArrayList.
 */
package app.device.vendor;

import android.os.Build;

import java.util.ArrayList;

public final class DeviceVendorUtils {
    public static final ArrayList VENDORS = new ArrayList();

    static {
        VENDORS.add("xiaomi");
        VENDORS.add("oppo");
        VENDORS.add("realme");
        // Build.MANUFACTURER is read during class initialization, so the first use of the class
        // triggers this read.
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("huawei") && !manufacturer.equalsIgnoreCase("xiaomi")
                && !manufacturer.equalsIgnoreCase("vivo") && !manufacturer.equalsIgnoreCase("oppo")
                && !manufacturer.equalsIgnoreCase("samsung")) {
            manufacturer.equalsIgnoreCase("honor");
        }
    }
}
