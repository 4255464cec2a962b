/*
 * Receives start, end and event data as untyped maps for reporting.
 */
package session;

import java.util.HashMap;
import java.util.Map;

public interface ReportCallback {
    void reportStart(HashMap map);
    void reportEnd(HashMap map);
    void reportEvent(Map map);
}
