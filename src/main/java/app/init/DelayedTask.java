/*
 * Runnable that picks one start-up action from the id fixed at construction.
 */
package app.init;

import com.community.application.CommunityApplicationLike;
import com.tencent.bugly.proguard.d7_2;

public final class DelayedTask implements Runnable {
    public final int taskId;

    public DelayedTask(int id) {
        this.taskId = id;
    }

    @Override
    public void run() {
        // Id 0 passes AppDetailDescriptionViewModel.callback to d7_2.c_2.a.a; every other id,
        // negative ones included, calls CommunityApplicationLike.initDynamicConfig.
        switch (taskId) {
            case 0:
                d7_2.c_2.a.a(AppDetailDescriptionViewModel.callback);
                break;
            default:
                CommunityApplicationLike.initDynamicConfig();
                break;
        }
    }
}
