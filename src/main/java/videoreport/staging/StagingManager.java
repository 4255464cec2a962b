/*
 * Holds the process-wide list of staged report events, starting as an empty copy-on-write list
 * that TaskRunnable kind 0 reports and drains.
 */
package videoreport.staging;

import java.util.concurrent.CopyOnWriteArrayList;

public final class StagingManager {
    public CopyOnWriteArrayList dataList;

    public static final class InstanceHolder {
        public static final StagingManager INSTANCE;

        static {
            StagingManager manager = new StagingManager();
            manager.dataList = new CopyOnWriteArrayList();
            INSTANCE = manager;
        }
    }
}
