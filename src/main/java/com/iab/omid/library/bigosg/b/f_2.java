/*
 * Lazily created shared settings controller that combines a process monitor, a button helper and
 * the SettingsObserver in field d, which a_2 starts observing.
 */
package com.iab.omid.library.bigosg.b;

import settings.SettingsListener;
import settings.SettingsObserver;

public final class f_2 implements
        SettingsListener,
        b_2.a_2 {
    public static f_2 f;
    public final androidx.sqlite.db.framework.e_2 b;
    public SettingsObserver d;
    public float a = 0.0F;
    public final com.afollestad.materialdialogs.internal.button.b_2 c;
    public a_2 e;

    public f_2(final androidx.sqlite.db.framework.e_2 processMonitor,
               com.afollestad.materialdialogs.internal.button.b_2 buttonHelper) {
        this.b = processMonitor;
        this.c = buttonHelper;
    }

    public static f_2 a() {
        // Only the first call builds the instance; later calls return the same one.
        if (f == null) {
            com.afollestad.materialdialogs.internal.button.b_2 buttonHelper =
                    new com.afollestad.materialdialogs.internal.button.b_2();
            androidx.sqlite.db.framework.e_2 processMonitor = new androidx.sqlite.db.framework.e_2(8);
            f = new f_2(processMonitor, buttonHelper);
        }

        return f;
    }
}
