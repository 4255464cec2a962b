/*
 * Switches a manifest component on or off through PackageManager. The write is skipped when the
 * current state already matches, and errors are logged instead of thrown.
 */
package app.work;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.Logger;

public final class PackageManagerHelper {
    public static final String TAG = Logger.tagWithPrefix("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        try {
            int componentEnabledSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, cls.getName()));
            // Only the explicit enabled state 1 counts as enabled, so enabling a component in the
            // default state 0 still writes.
            boolean isEnabled = componentEnabledSetting != 0 && componentEnabledSetting == 1;
            if (enabled == isEnabled) {
                Logger.get().debug(TAG, "Skipping component enablement for " + cls.getName());
                return;
            }
            // Writes 1 (enabled) or 2 (disabled) with flag 1, which keeps the app process from
            // being killed.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
            Logger.get().debug(TAG, cls.getName() + " " + (enabled ? "enabled" : "disabled"));
        } catch (Exception e) {
            Logger.get().debug(TAG, cls.getName() + "could not be " + (enabled ? "enabled" : "disabled"), e);
        }
    }
}
