/*
 * Builds a NetConfig from a JSON object, reading net_type and walking the optional net_d object
 * with its timeout, integer array and server entries. Only netType is set on the returned config.
 */
package com.belrenor.http2;

import android.text.TextUtils;

import com.belrenor.notify.ErrorNotifier;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetConfig {
    public int netType;


    /**
     * Returns null for null input; otherwise netType comes from net_type and defaults to 1 when
     * the key is absent.
     */
    public static NetConfig parse(final JSONObject json) {
        if (json == null) {
            return null;
        }

        NetConfig config = new NetConfig();
        config.netType = json.optInt("net_type", 1);
        JSONObject obj2 = json.optJSONObject("net_d");
        // Without a net_d object the config is returned with only netType set.
        if (obj2 == null) return config;
        long timeout = obj2.optLong("s_timeout", 500);
        JSONArray arr1 = obj2.optJSONArray("s_i");
        JSONArray arr2 = obj2.optJSONArray("srv");

        // The s_i array is copied element by element; optInt yields 0 for entries that are not
        // numbers.
        if (arr1 != null && arr1.length() > 0) {
            int[] newArr = new int[arr1.length()];
            for (int i = 0; i < arr1.length(); i++) {
                newArr[i] = arr1.optInt(i);
            }

        }

        java.util.List<ErrorNotifier> servList = new ArrayList<ErrorNotifier>();
        if (arr2 != null && arr2.length() > 0) {
            for (int i = 0; i < arr2.length(); i++) {
                JSONObject obj3 = arr2.optJSONObject(i);
                // Entries that are not JSON objects are skipped, and so are those whose ip is
                // missing or empty, since optString returns an empty string for a missing key.
                if (obj3 == null) continue;
                String ip = obj3.optString("ip");
                if (TextUtils.isEmpty(ip)) continue;
                // Port defaults to 57 and the per-server timeout to 500 when absent.
                int port = obj3.optInt("port", 57);
                long timeout2 = obj3.optLong("timeout", 500);

                servList.add(new ErrorNotifier());
            }
        }

        java.util.List<ErrorNotifier> servList2 = servList;
        if (!servList2.isEmpty()) {
            ErrorNotifier[] arr = (ErrorNotifier[]) servList2.toArray(new ErrorNotifier[0]);

        }
        return config;
    }


}
