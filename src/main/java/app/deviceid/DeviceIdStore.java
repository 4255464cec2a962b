/*
 * Holds a process-wide singleton with a callback list and a private preferences file, and stores
 * an app ID both in a static holder and in that file.
 */
package app.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dallevex.mtp.utils.AppIdHolder;
import app.context.AppContextHelper;

import java.util.ArrayList;

public final class DeviceIdStore {
    public static final DeviceIdStore instance;
    public static final SharedPreferences preferences;

    public ArrayList<DeviceIdCallback> listeners;
    public static boolean registered;

    static {
        DeviceIdStore store = new DeviceIdStore();
        store.listeners = new ArrayList<>();
        instance = store;
        // Runs in the static initializer, so AppContextHelper must already hold a context when
        // this class is first loaded.
        preferences = AppContextHelper.getAppContext().getSharedPreferences("hydeviceid_j", Context.MODE_PRIVATE);
    }

    public static void storeAppId(String appId) {
        Log.i("HyDeviceProxy", " appid:" + appId);
        AppIdHolder.appId = appId;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("appid", appId);
        // apply writes to disk asynchronously, but AppIdHolder was set just above and is visible
        // at once.
        editor.apply();
    }
}
