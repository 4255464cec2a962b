/*
 * Narrows a config map to a fixed key list before handing it to the next MapCallback, calling
 * RainbowConfigManager.validateKeys on the keys each time.
 */
package app.config3;

import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public final class FilteringCallback implements MapCallback {
    public final MapCallback next;
    public final String[] keys;

    public FilteringCallback(String[] keys, MapCallback next) {
        this.keys = keys;
        this.next = next;
    }

    @Override
    public final void accept(final Map map) {
        // Filter the config map to only include the specified keys
        HashMap<String, String> filtered = new HashMap<>();
        // Absent keys are skipped: keys {a, b} over {a=1, c=3} pass on {a=1}.
        for (String k : keys) {
            if (map.containsKey(k)) {
                filtered.put(k, (String) map.get(k));
            }
        }

        Logger2 logger = RainbowConfigManager.LOG;
        RainbowConfigManager.validateKeys(keys);
        logger.getClass();

        next.accept(filtered);
    }
}
