/*
 * Read access to stored settings by key. Each typed getter takes a default for the caller, and
 * getKeys lists the stored keys.
 */
package com.tencent.bugly.proguard;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public interface PreferenceReader {
    boolean getBoolean(String key, boolean defaultValue);

    double getDouble(String key, double defaultValue);

    Set<String> getKeys();

    JSONObject getJsonObject(String key, JSONObject defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    List<String> getStringList(String key, List<String> defaultValue);
}
