/*
 * A Function0 that serves as several suppliers in one class: the int passed to the constructor
 * selects what invoke builds or looks up. Each call does the work afresh, so nothing is cached
 * between calls. Results include a reminder-frequency manager, a reflected TextView field, and a
 * flag telling whether a particular package is installed.
 */
package com.brilatia.aegon.popups.download.retain;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import app.appcontext.ReminderFrequencyManager;
import app.appcontext.ReminderType;

import com.brilatia.aegon.popups.install.RecommendAppGridView;
import com.zaldetro.booster.sdk.HuHuSolteZo;

import dialogs.RecommendAppAdapter;

import ads.TopOnActivityCallbacks;

import java.lang.reflect.AccessibleObject;

import kotlin.jvm.functions.Function0;

public final class RetainSupplier implements Function0 {
    public final int type;

    public RetainSupplier(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AccessibleObject accessibleObject;
        Object markInitialized = null;
        boolean hasPlayStore = false;
        // Types 0 to 3 are handled explicitly; any other value, including a negative one, falls to
        // default and returns a new RecommendAppAdapter.
        switch (this.type) {
            case 0:
                return new ReminderFrequencyManager(ReminderType.CanceledDownloadRetain);
            case 1:
                try {
                    // Reflects TextView's private mSpannable field; if the lookup or setAccessible
                    // fails, the Throwable is swallowed and null is returned, so callers must
                    // handle null.
                    accessibleObject = TextView.class.getDeclaredField("mSpannable");
                    accessibleObject.setAccessible(true);
                } catch (Throwable unused) {
                    accessibleObject = null;
                }
                return accessibleObject;
            case 2:
                TopOnActivityCallbacks topOnActivityCallbacks = TopOnActivityCallbacks.INSTANCE;
                Context currentApplication = TopOnActivityCallbacks.INSTANCE.getCurrentApplication();
                // With no current application the result is false, and the package manager is
                // never queried.
                if (currentApplication != null) {
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent;
                        // that or a runtime error leaves markInitialized null, which yields false.
                        markInitialized = currentApplication.getPackageManager().getPackageInfo("com.android.vending", 0);
                    } catch (PackageManager.NameNotFoundException | RuntimeException unused) {
                    }
                    hasPlayStore = markInitialized != null;
                }
                return Boolean.valueOf(hasPlayStore);
            case 3:
                return HuHuSolteZo.markInitialized();
            default:
                return new RecommendAppAdapter();
        }
    }
}
