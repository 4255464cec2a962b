package scheduler;

import com.tencent.halley.downloader.DownloaderTaskCategory;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Stand-in for the Halley downloader SDK's per-category limiter (the SDK is served by no registry
 * here): how many tasks of each category may run, the waiting tasks of each category, and the
 * thread limit of the enhanced mode.
 */
public final class TaskCategoryLimiter {

    private static final TaskCategoryLimiter INSTANCE = new TaskCategoryLimiter();

    public final Map<DownloaderTaskCategory, Integer> categoryTaskNums = new HashMap<>();
    public final Map<DownloaderTaskCategory, Queue<Runnable>> categoryQueues = new HashMap<>();
    private int threadLimit;

    public static TaskCategoryLimiter getInstance() {
        return INSTANCE;
    }

    /** Starts waiting tasks of the category while it is under its limit. */
    public synchronized void scheduleCategory(DownloaderTaskCategory category) {
        Queue<Runnable> queue = categoryQueues.get(category);
        Integer limit = categoryTaskNums.get(category);
        if (queue == null || limit == null) {
            return;
        }
        for (int started = 0; started < limit && !queue.isEmpty(); started++) {
            queue.poll().run();
        }
    }

    public synchronized void setThreadLimit(int threadLimit) {
        this.threadLimit = threadLimit;
    }

    public synchronized int getThreadLimit() {
        return threadLimit;
    }
}
