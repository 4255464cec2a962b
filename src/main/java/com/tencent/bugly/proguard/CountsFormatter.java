package com.tencent.bugly.proguard;

import org.json.JSONObject;

import java.util.Map;

/** Writes name-to-count maps as JSON text for reports; a null map gives "{}". */
public final class CountsFormatter {
    private CountsFormatter() {
    }

    public static String format(Map<String, Integer> counts) {
        JSONObject json = new JSONObject();
        if (counts != null) {
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {
                    // a null name cannot be written and is left out
                }
            }
        }
        return json.toString();
    }
}
