package androidx.work.impl.model;

import java.util.Map;

/**
 * Report-parameter helper of the app (kept under this package name by the shrinker): puts two
 * entries into a report map in one call, e.g. {@code b(1, "module_name", "x_card", "position", map)}
 * gives position = 1 and module_name = "x_card".
 */
public final class ReportParamPairs {

    private ReportParamPairs() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void b(Object value, String key, Object keyValue, String valueKey, Map map) {
        map.put(valueKey, value);
        map.put(key, keyValue);
    }
}
