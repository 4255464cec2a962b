/*
 * Key-value output target for reports, with typed put methods for longs, doubles, strings, string
 * lists, JSON objects and booleans, plus reset and flush.
 */
package com.tencent.bugly.proguard;

import java.util.List;

import org.json.JSONObject;

public interface ReportSink {

    void putLong(String key, long value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putStringList(String key, List<String> values);

    void putJson(String key, JSONObject jsonObject);

    void putBoolean(String key, boolean value);

    void reset();

    void flush();

}
