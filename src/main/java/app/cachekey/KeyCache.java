/*
 * Holds one process-wide concurrent map, shared through a static field.
 */
package app.cachekey;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyCache {
    public final static ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
