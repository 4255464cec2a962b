/*
 * Captures the Map<String, String> type for Gson's generic map deserialization.
 */
package com.dallevex.mtp.dynamicconfig;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DynamicConfigManager$5 extends TypeToken<Map<String, String>> {
    public DynamicConfigManager$5() {
    }
}
