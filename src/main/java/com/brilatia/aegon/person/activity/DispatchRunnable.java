/*
 * Runs one of two jobs: showing an upload failure toast for AvatarUploadCallback, or checking
 * whether a SessionWatchdog's current acceleration session has timed out. The timeout path reads
 * and changes the watchdog and session only while holding the watchdog lock, and it reports the
 * timeout after releasing that lock.
 */
package com.brilatia.aegon.person.activity;

import app.network.AccelerationSession;
import app.network.SessionWatchdog;
import com.brilatia.aegon.utils.ToastUtils;

import java.util.concurrent.Future;

// Posted task; kind selects an upload failure toast or an acceleration timeout check.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object extra;

    public DispatchRunnable(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void run() {
        // kind 0 expects an AvatarUploadCallback and a String message, and
        // any other value a SessionWatchdog and an AccelerationSession. A mismatched pair throws
        // ClassCastException.
        switch (kind) {
            case 0: // show upload failure toast
                AvatarUploadCallback callback = (AvatarUploadCallback) payload;
                ToastUtils.showToast(callback.activity.context, (String) extra);
                return;
            default: // acceleration session timeout check
                SessionWatchdog watchdog = (SessionWatchdog) payload;
                AccelerationSession session = (AccelerationSession) extra;
                String timeoutReason = null;
                synchronized (watchdog.getLock()) {
                    // Only the session the watchdog still tracks is checked, and only while it is
                    // active with no result delivered yet. A stale or finished session is ignored.
                    if (watchdog.getCurrentSession() == session && watchdog.getSessionActive() && !session.getResultDelivered()) {
                        long now = ((Number) watchdog.getClock().invoke()).longValue();
                        long idleTime = now - session.getLastActivityElapsedMs();
                        long totalTime = now - session.getStartedAt();
                        // The idle limit is 90000 ms. With now at 100000 and last activity at
                        // 5000, idle is 95000, so the session counts as stalled.
                        boolean sessionTimedOut = idleTime >= 90000L;
                        Number deadline = session.getAbsoluteDeadlineElapsedMs();
                        boolean absoluteTimedOut = deadline != null
                                && now >= deadline.longValue();
                        if (sessionTimedOut || absoluteTimedOut) {
                            // The result is marked delivered first, so any later check sees it and
                            // skips; a session therefore times out only once.
                            session.setResultDelivered(true);
                            Future blocking = session.getWatchdog();
                            if (blocking != null) {
                                // cancel(false) stops the pending watchdog future without
                                // interrupting it if it is already running.
                                blocking.cancel(false);
                            }
                            watchdog.setSessionActive(false);
                            // When both limits are hit, the stall message is the one chosen.
                            timeoutReason = sessionTimedOut
                                    ? "Acceleration stalled: no activity for " + idleTime + "ms"
                                    : "Acceleration exceeded absolute deadline after " + totalTime + "ms";
                        }
                    }
                }
                if (timeoutReason != null) {
                    // Runs with the lock released, and only when this run is the one that marked
                    // the session timed out.
                    watchdog.getOnTimeout().invoke(session, timeoutReason);
                }
                return;
        }
    }
}
