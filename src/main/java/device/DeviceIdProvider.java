package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.community.application.CommunityApplicationLike;

import logging.Logger2;

/**
 * The device ids that the reports carry: the QIMEI ids (16 and 36 characters) that the QIMEI SDK
 * hands out for this install, kept in preferences once known. Until the SDK has answered they are
 * empty strings.
 */
public final class DeviceIdProvider {

    public static final Logger2 logger = new Logger2("DeviceIdProvider");

    public static final DeviceIdProvider instance = new DeviceIdProvider();

    private static final String PREFS = "device_id_provider";

    private DeviceIdProvider() {
    }

    public static DeviceIdProvider getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return CommunityApplicationLike.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the ids the QIMEI SDK reported. */
    public void setQimei(String qimei16, String qimei36) {
        prefs().edit().putString("qimei16", qimei16 == null ? "" : qimei16)
                .putString("qimei36", qimei36 == null ? "" : qimei36).apply();
        logger.info("qimei updated: " + qimei16 + ", " + qimei36);
    }

    public String getQimei16() {
        return prefs().getString("qimei16", "");
    }

    public String getQimei36() {
        return prefs().getString("qimei36", "");
    }

    /** The QIMEI id of this install (the 16-character one). */
    public String getQimei() {
        return getQimei16();
    }

    public String getQimeiId() {
        return getQimei16();
    }

    /** The 36-character QIMEI id (the current QIMEI version). */
    public String getQimei36Version() {
        return getQimei36();
    }

    /** The id reports send as device id: the 36-character QIMEI, else the 16-character one. */
    public String getDeviceId() {
        String q36 = getQimei36();
        return TextUtils.isEmpty(q36) ? getQimei16() : q36;
    }
}
