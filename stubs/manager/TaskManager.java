package manager;

import com.tencent.halley.downloader.DownloaderTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Halley downloader SDK's task registry (the SDK is served by no registry here):
 * its tasks, which of them run, and the settings QDDownloaderConfig.Builder writes.
 */
public final class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    /** Keep the records of finished tasks. */
    public volatile boolean saveHistory;
    public volatile boolean speedLimitEnabled;
    /** Bytes per second shared by the running tasks while the limit is on. */
    public volatile int speedLimit;
    public volatile String yybGuid;
    /** Every task the SDK knows. */
    public final List<DownloaderTask> tasks = new CopyOnWriteArrayList<>();
    private final List<DownloaderTask> runningTasks = new CopyOnWriteArrayList<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** The tasks downloading now (a copy). */
    public List<DownloaderTask> getRunningTasks() {
        return new ArrayList<>(runningTasks);
    }
}
