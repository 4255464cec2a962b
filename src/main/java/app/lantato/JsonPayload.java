/*
 * Collects key-value pairs in an untyped map and serializes them as the UTF-less default-charset
 * bytes of one JSON object.
 */
package app.lantato;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class JsonPayload {

    public final HashMap values = new HashMap();

    public final void put(String key, Object value) {
        this.values.put(key, value);
    }

    public final byte[] toBytes() {
        JSONObject object = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
            try {
                // A non-String key throws ClassCastException here, which the catch also swallows,
                // so that entry is dropped like an unserializable value.
                object.put((String) entry.getKey(), entry.getValue());
            } catch (Exception e) {
                // entries that cannot be serialized are skipped
            }
        }
        // getBytes with no argument uses the platform default charset.
        return object.toString().getBytes();
    }
}
