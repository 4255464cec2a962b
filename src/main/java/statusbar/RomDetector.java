package statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor ROM the device runs, for the status bar icon tricks that only MIUI and
 * Flyme support.
 */
public final class RomDetector {

    public enum RomType {
        XIAO_MI,
        MEI_ZU,
        OTHER
    }

    private static volatile RomType romType;

    private RomDetector() {
    }

    /** Detected once and cached: MIUI by its version property, Flyme by its display id or maker. */
    public static RomType getRomType() {
        RomType type = romType;
        if (type == null) {
            type = detect();
            romType = type;
        }
        return type;
    }

    private static RomType detect() {
        if (!TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"))) {
            return RomType.XIAO_MI;
        }
        String display = Build.DISPLAY;
        if ((display != null && display.toLowerCase().contains("flyme"))
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return RomType.MEI_ZU;
        }
        return RomType.OTHER;
    }

    private static String systemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
