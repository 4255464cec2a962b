/*
 * HashMap subclass that copies a given map, plus static helpers that build read-only maps holding
 * one or two string pairs.
 */
package app.util6;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableStringMap<K, V> extends HashMap<K, V> {
    public ImmutableStringMap(Map<K, V> map) {
        super(map);
    }

    public static Map singletonMap(String key, String value) {
        Map hashMap = new HashMap(1);
        hashMap.put(key, value);
        // The unmodifiable wrapper throws UnsupportedOperationException on put or remove, and only
        // the wrapper is returned to the caller; HashMap accepts null keys and values.
        return Collections.unmodifiableMap(hashMap);
    }

    /**
     * If key1 equals key2, the second value wins and the map has one entry.
     */
    public static Map ofPairs(String key1, String value1, String key2, String value2) {
        Map hashMap = new HashMap(2);
        hashMap.put(key1, value1);
        hashMap.put(key2, value2);
        return Collections.unmodifiableMap(hashMap);
    }
}
