package com.tencent.bugly.proguard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One module's part of the remote monitor configuration: the module name it is filed under and
 * how it reads its own keys from that module's JSON object.
 */
public abstract class BaseConfig {
    public abstract String getName();

    public abstract void parseJson(JSONObject jsonObject) throws JSONException;
}
