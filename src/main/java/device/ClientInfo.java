package device;

import android.content.Context;
import android.content.SharedPreferences;

import com.community.application.CommunityApplicationLike;

import java.util.UUID;

/**
 * The random ids of this client that the trusted web pages get as cookies (CookieSyncUtils):
 * cirsi, the random session id, made anew at each process start, and cirdi, the random device
 * id, made at the first run and kept in preferences for the life of the install.
 */
public final class ClientInfo {

    private static final String PREFS = "device_client_info";

    public static final String cirsi = UUID.randomUUID().toString();

    public static final String cirdi = loadDeviceId();

    private ClientInfo() {
    }

    private static String loadDeviceId() {
        SharedPreferences prefs = CommunityApplicationLike.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("cirdi", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("cirdi", id).apply();
        }
        return id;
    }
}
