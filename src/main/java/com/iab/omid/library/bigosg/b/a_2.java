/*
 * Tracks ad sessions and, when the first one is added, starts the shared foreground observer and
 * the settings observer. The add method links b_2.f to the f_2 singleton, registers a screen
 * broadcast receiver on b_2.f's context and marks it registered. It then pushes the current state
 * to the sessions, starts ForegroundTimer unless backgrounded, and begins observing system
 * settings.
 */
package com.iab.omid.library.bigosg.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import java.util.ArrayList;

import settings.SettingsObserver;
import session.AdSession;
import timer.ForegroundTimer;

public final class a_2 {

    /**
     * Single shared instance; b_2 reads its list a when sending state.
     */
    public static final a_2 c = new a_2();
    public final ArrayList<AdSession> a = new ArrayList<>();
    public final ArrayList<AdSession> b = new ArrayList<>();

    public final void a(AdSession adSession) {
        // True when sessions were already added, so setup runs only for the first one: size 0 runs
        // it, size 1 skips it.
        boolean startTimer = b.size() > 0;
        b.add(adSession);
        if (!startTimer) {
            f_2 settingsController = f_2.a();
            final b_2 foregroundService = b_2.f;
            foregroundService.e = settingsController;
            // Screen events switch the observer between foreground and background
            foregroundService.b = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    String action = intent.getAction();
                    // SCREEN_OFF marks backgrounded; SCREEN_ON and USER_PRESENT mark foregrounded,
                    // and b_2.a ignores a repeat of the current state.
                    if ("android.intent.action.SCREEN_OFF".equals(action)) {
                        b_2.a(foregroundService, true);
                    } else if ("android.intent.action.SCREEN_ON".equals(action)
                            || "android.intent.action.USER_PRESENT".equals(action)) {
                        b_2.a(foregroundService, false);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.USER_PRESENT");
            // Uses the Context in foregroundService.a, which must be set before the first session
            // is added.
            foregroundService.a.registerReceiver(foregroundService.b, filter);
            // Set only after registering, so b_2.a broadcasts and touches the timer only once the
            // receiver is live.
            foregroundService.c = true;
            foregroundService.b();

            if (!foregroundService.d) {
                ForegroundTimer.start();
            }

            SettingsObserver settingsObserver = settingsController.d;
            // Reads the current value first so the published value matches the settings at
            // registration time.
            settingsObserver.lastValue = settingsObserver.readValue();
            settingsObserver.publishValue();
            // The true argument also reports changes under URIs below Settings.System.CONTENT_URI.
            settingsObserver.context.getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, settingsObserver);
        }
    }
}
