/*
 * Holds the error-report module's settings, named by getName, and fills them from a JSON object in
 * parseJson; any key missing from the object leaves the current value unchanged.
 */
package com.tencent.bugly.proguard;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReportConfig extends BaseConfig {
    public static final String MODULE_NAME = "error_report";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_DISABLE_ERROR_MERGE = "disable_error_merge";
    /**
     * Boxed Boolean that defaults to true until parseJson reads the enabled key.
     */
    public Boolean enabled = true;
    public boolean disableErrorMerge = false;

    public boolean isDisableErrorMerge() {
        return disableErrorMerge;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_ENABLED)) {
            // The key is present here, but a value that is not a boolean still falls back to the
            // default true.
            this.enabled = jsonObject.optBoolean(KEY_ENABLED, true);
        }
        if (jsonObject.has(KEY_DISABLE_ERROR_MERGE)) {
            this.disableErrorMerge = jsonObject.optBoolean(KEY_DISABLE_ERROR_MERGE, false);
        }
    }
}
