/*
 * Receiver of a string-to-string config map; config callbacks chain through it.
 */
package app.config3;

import java.util.Map;

public interface MapCallback {
    void accept(Map<String, String> map);
}
