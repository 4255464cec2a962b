/*
 * Holds the foreground or background state of ad sessions and pushes it into each session's web
 * view as a setState call. a_2 registers the receiver and sets fields c and e. Screen events call
 * a, which updates d, rebroadcasts, and starts or stops ForegroundTimer ticks.
 */
package com.iab.omid.library.bigosg.b;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import java.util.Collections;

import publisher.AdSessionPublisher;
import script.ScriptExecutor;
import session.AdSession;
import timer.ForegroundTimer;

public final class b_2 {

    @SuppressLint("StaticFieldLeak")
    public static final b_2 f = new b_2();
    /**
     * Context that a_2 uses to register the screen receiver.
     */
    public Context a;
    public BroadcastReceiver b;
    /**
     * True once the receiver is registered; until then a only records the state.
     */
    public boolean c;
    /**
     * True while backgrounded; it starts false, so the first state sent is "foregrounded".
     */
    public boolean d;
    /**
     * Set by a_2 to the f_2 singleton; while null, state changes leave ForegroundTimer alone.
     */
    public a_2 e;

    public interface a_2 {
    }

    /**
     * Stores the new background state; once registered, notifies the sessions and the timer.
     */
    public static void a(final b_2 observer, final boolean inBackground) {
        // A repeated event with the same state causes no broadcast or timer change.
        if (observer.d == inBackground) {
            return;
        }

        observer.d = inBackground;

        if (observer.c) {
            observer.b();

            if (observer.e != null) {
                // Foreground restarts the timer; background removes pending ticks and drops the
                // handler.
                if (!observer.d) {
                    ForegroundTimer.stop();
                    ForegroundTimer.handler = new Handler();
                    ForegroundTimer.handler.post(ForegroundTimer.tickRunnable);
                } else {
                    Handler handler = ForegroundTimer.handler;
                    if (handler != null) {
                        handler.removeCallbacks(ForegroundTimer.tickRunnable);
                        ForegroundTimer.handler = null;
                    }
                }
            }
        }
    }

    /**
     * Sends the current state to the web view of every session.
     */
    public final void b() {
        final String state = d ? "backgrounded" : "foregrounded";
        // Iterates list a of the shared a_2 instance through a read-only view.
        for (final AdSession session : Collections.unmodifiableCollection(
                com.iab.omid.library.bigosg.b.a_2.c.a)) {
            final AdSessionPublisher adSessionStatePublisher = session.adSessionStatePublisher;
            // Sessions whose web view reference has been cleared are skipped.
            if (adSessionStatePublisher.webViewRef.get() != null) {
                ScriptExecutor.execute(adSessionStatePublisher.getWebView(), "setState", state);
            }
        }
    }
}
