package app.config3;

import java.util.Map;

/**
 * Forwards one key's value from a config map to a ValueSetter, never passing null.
 */
public final class KeyedValueCallback implements MapCallback {
    public final String key;
    public final ValueSetter target;

    /**
     * @param key    Config key to extract
     * @param target Callback to receive the extracted value
     */
    public KeyedValueCallback(String key, ValueSetter target) {
        this.key = key;
        this.target = target;
    }

    // Extracts the value for the key from the config map and passes it to the target callback
    @Override
    public final void accept(final Map map) {
        // Assumes string values; any other value type throws ClassCastException.
        String v = (String) map.get(key);
        // A missing value is passed on as an empty string
        if (v == null) {
            target.setValue("");
        } else {
            target.setValue(v);
        }
    }
}
