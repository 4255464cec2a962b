package app.cms;

import java.util.Map;

/** Fills a map two entries at a time, as the CMS style table is written. */
final class MapUtils {
    private MapUtils() {
    }

    /** Puts firstKey -> first, then secondKey -> second. */
    static <K, V> void putPair(V first, Map<K, V> map, K firstKey, V second, K secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }
}
