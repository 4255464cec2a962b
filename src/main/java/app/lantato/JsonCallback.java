/*
 * Abstract listener whose start, payload, JSON and end hooks all do nothing unless overridden.
 */
package app.lantato;

import org.json.JSONObject;

public abstract class JsonCallback {

    public void onStart() {
    }

    public void onResult(JsonPayload payload) {
    }

    public void onJson(JSONObject json) {
    }

    public void onEnd() {
    }
}
