/*
 * Runnable whose type selects the job: type 0 asks the cleaner for new rules no more than once per
 * interval, stamping the time in preferences before the request and passing a callback that times
 * it; any other type hands BackgroundTaskRunnable(2) to the shared executor.
 */
package garbage;

import android.content.Context;

import androidx.work.impl.WorkManagerImpl;

import app.booster.task.ExecutorHolder;
import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.main.activity.BackgroundTaskRunnable;
import com.community.application.CommunityApplicationLike;

public final class GarbageTask implements Runnable {
    public final int type;

    public GarbageTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                Context context = CommunityApplicationLike.Companion.getContext();
                AppPreferences prefs = new AppPreferences(context);
                // The default of 0 means a first run always passes the interval check.
                long lastTime = prefs.getLong2(0L, "GarbageUpdateRuleTime");
                // Rules are refreshed at most once every 30 days
                if (System.currentTimeMillis() - lastTime < 2592000000L) {
                    GarbageCleaner.logger.info("Don't need update Rule.");
                    return;
                }
                long startUpdateTime = System.currentTimeMillis();
                // Saved before the request so later runs within the interval skip;
                // GarbageUpdateRuleCallback resets it to 0 on a nonzero code.
                prefs.putLong2(System.currentTimeMillis(), "GarbageUpdateRuleTime");
                // Since the timestamp is already saved, returning here also postpones the next
                // attempt for the full interval.
                if (WorkManagerImpl.getInstance() == null) {
                    GarbageCleaner.logger.info("WorkManager is not initialized properly.");
                    return;
                }
                GarbageCleaner.cleanManager.updateRule(new GarbageUpdateRuleCallback(prefs, startUpdateTime));
                break;
            default:
                ExecutorHolder.getInstance().execute(new BackgroundTaskRunnable(2));
        }
    }
}
