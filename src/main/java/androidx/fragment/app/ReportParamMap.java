package androidx.fragment.app;

import java.util.HashMap;

/**
 * Report-parameter helper of the app (kept under this package name by the shrinker): a new map
 * holding one entry, e.g. {@code g("dt_pgid", "page_ai")}, to which the caller adds the rest.
 */
public final class ReportParamMap {

    private ReportParamMap() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static HashMap g(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
