/*
 * Keeps a session id in SharedPreferences and tells registered listeners when it changes. Enabling
 * registers for activity lifecycle callbacks, loads the stored id, and starts a check on the
 * monitor thread that repeats every threshold milliseconds. Each pause stores its time and
 * activity name; a resume, or the first cold-start check, coming more than threshold milliseconds
 * after the stored pause creates and stores a new id. checkColdStart does nothing unless
 * setEnabled(true) has already been called.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.content.SharedPreferences;

import com.tencent.bugly.common.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class SessionManager implements AppStateDispatcher.LifecycleCallbacks {

    /**
     * Volatile so that the double-checked locking in getInstance publishes one fully built
     * instance.
     */
    public static volatile SessionManager instance = null;
    public final SharedPreferences prefs;
    public interface SessionListener {
        void onSessionChanged(String sessionId, boolean fromResume);
    }
    public static final String LAST_PAUSE_TIME_KEY = "last_pause_time";
    public static final String LAST_PAUSE_ACTIVITY_KEY = "last_pause_activity_name";
    public static final String CUR_SESSION_ID_KEY = "cur_session_id";
    public static final long ONE_DAY_MILLIS = 24L * 3600L * 1000L;
    public static final long DEFAULT_THRESHOLD_MILLIS = 30 * 1000L;
    public static final String PREFS_NAME = "SessionPrefs";
    public static final String BUGLY_SESSION_ID_KEY = "bugly_session_id";
    public static final String TAG = "VelleVel_SessionManager";
    public String currentSessionId;
    /**
     * Used both as the idle gap that starts a new session and as the period of the repeating
     * check.
     */
    public long threshold = DEFAULT_THRESHOLD_MILLIS;
    public List<SessionListener> listeners = new ArrayList<>();

    public boolean enabled = false;

    // 用于冷启动时的会话检查
    public boolean coldStartChecked = false;

    public SessionManager() {
        currentSessionId = "";
        sessionCheckTask = new SessionCheckTask();
        prefs = AppContextHolder2.get().getSharedPreferences(
                AppContextHolder.getName(), PREFS_NAME, true);
        BuglyLog.logger.i(TAG, "create new session manager object");
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public String getStoredSessionId() {
        // Returns "default_session_id" while no id has been stored.
        return prefs.getString(CUR_SESSION_ID_KEY, "default_session_id");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final void notifySessionChanged(String sessionId, boolean fromResume) {
        for (SessionListener listener : listeners) {
            listener.onSessionChanged(sessionId, fromResume);
        }
    }

    public void addListener(SessionListener listener) {
        // A listener already in the list (by equals) is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            AppStateDispatcher.LifecycleRegistry.register(this);

            currentSessionId = getStoredSessionId();
            notifySessionChanged(currentSessionId, false);

            // The first check runs after one threshold delay; the task then reschedules itself.
            ThreadManager.runInMonitorThread(sessionCheckTask, threshold);
        } else {
            AppStateDispatcher.LifecycleRegistry.unregister(this);
            // Cancelling the pending task ends the self-rescheduling loop.
            ThreadManager.cancelFromMonitorThread(sessionCheckTask);
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onPostCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        ThreadManager.runInMonitorThread(new Runnable() {
            @Override
            public void run() {
                long lastPauseTime =
                        prefs.getLong(LAST_PAUSE_TIME_KEY, 0L);
                String lastPauseActName =
                        prefs.getString(LAST_PAUSE_ACTIVITY_KEY, "");
                long currentTime = System.currentTimeMillis();
                // With threshold 30000, a pause stored at 1000 and now 40000, the gap 39000
                // exceeds 30000, so a new session starts. With no stored pause the default 0 makes
                // the gap the whole current time. currentSessionId is not updated here, so the
                // next periodic check sees the stored id differ and notifies again with fromResume
                // false.
                if (lastPauseTime >= 0 && currentTime - lastPauseTime > threshold) {
                    String sessionId = createSession();
                    notifySessionChanged(sessionId, true);
                    BuglyLog.logger.i(TAG, "new session, session_id: " + sessionId +
                            ", threshold: " + threshold + ", currentTime: " + currentTime +
                            ", lastPauseTime: " + lastPauseTime + ", lastPauseActName: " + lastPauseActName);
                }
            }
        }, 0L);

    }

    @Override
    public void onPause(Activity activity) {
        // Only the class name is captured for the background task, not the activity.
        String name = activity.getClass().getName();
        ThreadManager.runInMonitorThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = prefs.edit();
                long currentTime = System.currentTimeMillis();
                editor.putLong(LAST_PAUSE_TIME_KEY, currentTime);
                editor.putString(LAST_PAUSE_ACTIVITY_KEY, name);
                editor.apply();
            }
        }, 0L);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    // Picks up session id changes stored in the prefs and reschedules itself.
    public class SessionCheckTask implements Runnable {
        @Override
        public void run() {
            String storedSessionId = getStoredSessionId();
            // Listeners are notified before currentSessionId is updated, so they see the new id
            // while the field still holds the old one.
            if (!currentSessionId.equals(storedSessionId)) {
                notifySessionChanged(storedSessionId, false);

                currentSessionId = storedSessionId;
            }

            // Posts itself again, so the check repeats every threshold milliseconds until it is
            // cancelled.
            ThreadManager.runInMonitorThread(this, threshold);
        }
    }

    public SessionCheckTask sessionCheckTask;

    /**
     * Stores the new id under CUR_SESSION_ID_KEY and returns it; currentSessionId is left
     * unchanged.
     */
    public final String createSession() {
        String sessionId = DeviceUtil.generateSessionId();
        prefs.edit().putString(CUR_SESSION_ID_KEY, sessionId).apply();
        return sessionId;
    }

    public void checkColdStart() {
        if (!enabled || coldStartChecked) {
            return;
        }

        // The flag is set before the time check and never reset, so only the first call made while
        // enabled does any work for this object's lifetime.
        coldStartChecked = true;

        long lastPauseTime = prefs.getLong(LAST_PAUSE_TIME_KEY, 0L);
        long currentTime = System.currentTimeMillis();

        if (lastPauseTime >= 0 && (currentTime - lastPauseTime) > threshold) {
            String sessionId = createSession();
            notifySessionChanged(sessionId, false);

            // Records now as a pause named "cold_start", so a resume shortly after sees a small
            // gap and does not create a second session.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(LAST_PAUSE_TIME_KEY, currentTime);
            editor.putString(LAST_PAUSE_ACTIVITY_KEY, "cold_start");
            editor.apply();

            BuglyLog.logger.i(TAG, "cold_start, new session, session_id: " + sessionId +
                    ", threshold: " + threshold + ", currentTime: " + currentTime +
                    ", lastPauseTime: " + lastPauseTime + ", " +
                    "lastPauseActName: cold_start");
        }
    }

    public void setThreshold(long threshold) {
        // Both bounds are exclusive: zero, negatives and anything from one day (86,400,000 ms)
        // upward are ignored and the previous threshold is kept.
        if (threshold > 0 && threshold < ONE_DAY_MILLIS) {
            this.threshold = threshold;
        }
    }
}
