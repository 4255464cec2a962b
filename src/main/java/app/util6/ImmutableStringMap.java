package app.util6;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableStringMap<K, V> extends HashMap<K, V> {
    public ImmutableStringMap(Map<K, V> map) {
        super(map);
    }

    /**
     * Returns a read-only view. put through it throws UnsupportedOperationException.
     */
    public static Map singletonMap(String str, String str2) {
        Map hashMap = new HashMap(1);
        hashMap.put(str, str2);
        return Collections.unmodifiableMap(hashMap);
    }

    /**
     * If str equals str3, the second value wins and the map has one entry.
     */
    public static Map ofPairs(String str, String str2, String str3, String str4) {
        Map hashMap = new HashMap(2);
        hashMap.put(str, str2);
        hashMap.put(str3, str4);
        return Collections.unmodifiableMap(hashMap);
    }
}
