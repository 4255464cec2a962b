/*
 * Stores a clock and a component name pointing at WorkManager's SystemJobService, along with a
 * prefixed log tag.
 */
package app.jobs;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.impl.background.systemjob.SystemJobService;

@SuppressLint({"ClassVerificationFailure"})
public final class SystemJobInfoConverter {
    // Built with WorkManager's Logger prefix so this class's log lines carry a common tag format.
    public static final String tag = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final ComponentName componentName;
    public final Clock clock;

    public SystemJobInfoConverter(Context context, Clock clock) {
        this.clock = clock;
        final Context applicationContext = context.getApplicationContext();
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }
}
