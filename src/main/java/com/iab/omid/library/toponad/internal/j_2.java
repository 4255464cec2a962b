/*
 * Tracks whether ads should be paused because the screen is off or the device is locked. It tells
 * every session in c_2.c().b() when that combined state flips. a(Context) keeps a weak Context and
 * registers a receiver for screen on and off, and a() reads the lock state from KeyguardManager.
 * Field b holds the screen-off flag and c the lock flag. Both feed a(boolean, boolean), which
 * compares the new pair with the stored one before the caller stores it.
 */
package com.iab.omid.library.toponad.internal;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.lang.ref.WeakReference;

public class j_2 {
    @SuppressLint("StaticFieldLeak")
    private static j_2 d = new j_2();
    /**
     * a(Context) must run before a(), which reads this reference and returns early once it is
     * cleared.
     */
    private WeakReference<Context> a;
    private boolean b = false;
    private boolean c = false;

    public static j_2 b() {
        return d;
    }

    public void a() {
        final Context context = a.get();

        if (context == null) {
            return;
        }

        final KeyguardManager km = (KeyguardManager) context.getSystemService("keyguard");
        boolean currentLockState;

        // isDeviceLocked needs API 22; older versions fall back to inKeyguardRestrictedInputMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            currentLockState = km.isDeviceLocked();
        } else {
            currentLockState = km.inKeyguardRestrictedInputMode();
        }

        // Compared before c is updated, so a lock change is detected against the old value.
        a(b, currentLockState);
        c = currentLockState;
    }

    public void a(Context context) {
        if (context == null) {
            return;
        }

        a = new WeakReference<>(context);
        IntentFilter screenStatusIF = new IntentFilter("android.intent.action.SCREEN_OFF");
        screenStatusIF.addAction("android.intent.action.SCREEN_ON");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean ssdLocked;
                boolean devLocked;

                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    ssdLocked = true;
                    // The lock flag is not read again here; the last value stored by a() is used.
                    devLocked = j_2.a(j_2.this);
                } else {
                    if (!intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                        return;
                    }

                    ssdLocked = false;
                    devLocked = j_2.a(j_2.this);
                }

                j_2.this.a(ssdLocked, devLocked);
                j_2.a(j_2.this, ssdLocked);
            }
        }, screenStatusIF);
    }

    /**
     * Example: with stored b=false and c=false, the pair (true, false) gives paused true against
     * false, so each session gets b(true). Once b is stored, an identical call sends nothing.
     */
    public void a(boolean ssdLocked, boolean devLocked) {
        boolean paused = ssdLocked || devLocked;
        boolean previousPaused = c || b;

        if (paused != previousPaused) {
            for (com.iab.omid.library.toponad.adsession.a_2 session : c_2.c().b()) {
                session.getAdSessionStatePublisher().b(paused);
            }
        }
    }

    public static boolean a(j_2 observer) {
        return observer.c;
    }

    public static boolean a(j_2 observer, boolean keyguardLocked) {
        return observer.b = keyguardLocked;
    }
}
