/*
 * Configuration for user info reporting, filled from a JSON object: enabled defaults to on,
 * session reporting to off, and the session threshold to 30000. parseJson overwrites a field only
 * when its key is present, so absent keys keep earlier values.
 */
package com.tencent.bugly.proguard;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoConfig extends BaseConfig {
    public final static String USERINFO_REPORT_KEY = "userinfo_report";

    public static final String ENABLED_KEY = "enabled";
    public static final String SESSION_ENABLED_KEY = "session_enabled";
    public static final String SESSION_THRESHOLD_KEY = "session_threshold";

    public boolean enabled = true;
    public boolean sessionEnabled = false;
    public long sessionThreshold = 30000L;

    @Override
    public String getName() {
        return USERINFO_REPORT_KEY;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public long getSessionThreshold() {
        return this.sessionThreshold;
    }

    /**
     * 是否开启session上报
     */
    public boolean isSessionEnabled() {
        return this.sessionEnabled;
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws JSONException {
        // optBoolean falls back to the default unless the value is a boolean or the string true or
        // false, so {"enabled":"yes"} leaves enabled true.
        if (jsonObject.has(ENABLED_KEY)) this.enabled = jsonObject.optBoolean(ENABLED_KEY, true);

        if (jsonObject.has(SESSION_ENABLED_KEY)) this.sessionEnabled = jsonObject.optBoolean(SESSION_ENABLED_KEY, false);

        // optLong also parses numeric strings, so "45000" yields 45000, while a non-numeric value
        // falls back to 30000.
        if (jsonObject.has(SESSION_THRESHOLD_KEY)) this.sessionThreshold = jsonObject.optLong(SESSION_THRESHOLD_KEY, 30000L);
    }
}
