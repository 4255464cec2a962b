/*
 * Callback that is handed a SessionStartReason each time the reason changes.
 */
package session;

public interface ReasonListener {

    void onReasonChanged(SessionStartReason reason);
}
