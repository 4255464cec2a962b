/*
 * Keeps one task per asset key in memory and hands waiting tasks to a cached thread pool. Each
 * change rewrites the JSON task list and fires a DownloadEvent. start() stores a task as waiting,
 * and schedule() runs the oldest waiting ones while slots are free. Each worker runs download(),
 * which tries the asset's urls in turn through fetch() and keeps the bytes in path.tmp. When a
 * worker ends, run() frees its slot, saves, reports the final status and calls schedule() again,
 * so the queue drains one finished task at a time. Pausing sets the task to CANCELED and cancels
 * its OkHttp call, and the worker checks for both.
 */
package com.brilatia.aegon.download;

import com.brilatia.aegon.db.table.QDDownloadTaskInternal;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.patch.PatchTaskState;

import com.brilatia.aegon.app.event.DownloadEvent;
import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.app.model.Asset;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.utils.OnCompleteCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs the app downloads: keeps every task by asset key, fetches the asset's urls with OkHttp
 * (resuming from the partial file with a Range request), at most three at once, keeps the task
 * list in files/download_tasks.json across restarts and tells the screens through DownloadEvent.
 */
public class DownloadManager {

    /**
     * Read only by schedule() under the lock of running; the cached pool gives each started task
     * its own thread.
     */
    public static final int MAX_RUNNING = 3;
    private static final String TASKS_FILE = "download_tasks.json";
    /**
     * Progress events and speed figures go out at most once per 500 ms per fetch; the first chunk
     * always reports because lastReport starts at 0.
     */
    private static final long PROGRESS_INTERVAL_MS = 500L;

    /**
     * Stored with setDownloadError; after all urls fail, the code of the last url's failure is the
     * one kept, and getTaskFailDesc shows it as code:message, such as "2:http 404".
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_IO = 3;
    public static final int ERROR_NO_URL = 4;
    public static final int ERROR_SIZE = 5;

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built manager.
     */
    private static volatile DownloadManager instance;

    /** App details of the apps being downloaded, by package name. */
    public static final HashMap<String, Object> appDetailMap = new HashMap<>();
    /** Package names that are being downloaded, as persisted by the callers. */
    public static final ArrayList<String> downloadingApks = new ArrayList<>();

    public final Context context;
    /**
     * Keyed by Asset.getAssetKey(); put() is the only way a new task is added from outside, so
     * each asset has at most one task.
     */
    private final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * The OkHttp call of each task's current fetch, registered before execute so pauseDownload and
     * removeTask on other threads can cancel it; run's finally drops it.
     */
    private final Map<DownloadTask, Call> calls = new ConcurrentHashMap<>();
    /**
     * Tasks handed to the executor and not yet finished; schedule() locks this list to check its
     * size and add in one step.
     */
    private final List<DownloadTask> running = Collections.synchronizedList(new ArrayList<>());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final OkHttpClient client;
    private final Gson gson = new Gson();
    /**
     * The task whose run began last; with several running it names only the latest, and run()
     * clears it only if no later task has replaced it.
     */
    private volatile DownloadTask currentTask;
    /** Above this size (bytes) a download over mobile data asks first; 0 never asks. */
    public long cellularTipsSize;

    /**
     * Uses the application context when there is one, so the singleton does not keep the caller's
     * context; load() runs here, so getInstance returns a manager with the saved tasks already in
     * place.
     */
    protected DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
        DownloadEvent.init(this.context);
        load();
    }

    /**
     * The context matters only on the first call that builds the instance; later calls ignore it.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    // ---- starting -------------------------------------------------------------------------

    public static boolean startDownload(Context context, DownloadTask task, Boolean force) {
        // Uses a fresh PatchTaskState and passes force on as isNeedUninstallSign, with multi false
        // and no callback.
        return startDownload(context, task, PatchTaskState.create(), force, Boolean.FALSE, null);
    }

    /**
     * Adds the task (or takes over the known task of the same asset) and starts it.
     * False when there is no task or asset to download.
     *
     * @param completeCallback told once the task is queued
     */
    public static boolean startDownload(Context context, DownloadTask task, PatchTaskState state,
                                        Boolean isNeedUninstallSign, Boolean multi, OnCompleteCallback completeCallback) {
        if (task == null || task.getAsset() == null) {
            return false;
        }
        if (state != null && !state.enabled) {
            // a disabled state only records the task (paused), it does not run it
            DownloadManager manager = getInstance(context);
            // put() returns the stored task, which may not be the caller's object, so the status
            // is set on that one; CANCELED keeps schedule() from picking it up, and the callback
            // is not called on this path.
            DownloadTask known = manager.put(task);
            known.setStatus(DownloadTask.STATUS_CANCELED);
            manager.save();
            DownloadEvent.sendAdded(context, known);
            return true;
        }
        // The callback fires once start() returns, after the task is queued and maybe handed to a
        // thread, not when the download ends.
        boolean started = getInstance(context).start(task);
        notifyComplete(completeCallback);
        return started;
    }

    public static boolean startTask(Context context, DownloadTask task, boolean force) {
        return startDownload(context, task, force);
    }

    public static boolean resumeDownload(Context context, DownloadTask task, boolean force) {
        return startDownload(context, task, force);
    }

    /** Starts a paused, failed or missing task again from its partial file. */
    public static boolean restartTask(Context context, DownloadTask task, boolean force) {
        // The partial file survives pauses and failures, so fetch() resumes from its length.
        return startDownload(context, task, force);
    }

    public static boolean isTaskActive(DownloadTask task) {
        return task != null && task.isActive();
    }

    /** The finished file of the task is gone. */
    public static boolean isExists(DownloadTask task) {
        // True only when the task has a path and a file exists at it.
        return task != null && task.getDownloadFilePath() != null && new File(task.getDownloadFilePath()).exists();
    }

    public static void removeTask(String packageName) {
        // Before the manager is first built there are no tasks, so the call does nothing;
        // otherwise the newest task of the package is removed along with its files.
        if (instance == null) {
            return;
        }
        DownloadTask task = instance.getTaskByPackageName(packageName);
        if (task != null) {
            instance.removeTask(task.getAsset(), true);
        }
    }

    /** Forgets the finished record of a package, keeping its file. */
    public static void deleteRecord(String packageName) {
        if (instance == null) {
            return;
        }
        instance.removeRecord(packageName);
    }

    private static void notifyComplete(OnCompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * The first request for an asset wraps the task in QDDownloadTaskInternal (unless it already
     * is one) and gives it a path in the download dir named by fileNameOf. Later requests copy
     * their display info, stat info and asset onto the stored task and drop the caller's object,
     * so callers must use the returned task.
     */
    private DownloadTask put(DownloadTask task) {
        String key = task.getAsset().getAssetKey();
        DownloadTask known = tasks.get(key);
        if (known == null) {
            known = task instanceof QDDownloadTaskInternal ? task : new QDDownloadTaskInternal(task);
            if (known.getDownloadFilePath() == null) {
                known.setDownloadFilePath(new File(getDownloadDir(), fileNameOf(known)).getAbsolutePath());
            }
            tasks.put(key, known);
        } else if (known != task) {
            // a new request for a known asset refreshes what it shows and reports
            if (task.simpleDisplayInfo != null) {
                known.simpleDisplayInfo = task.simpleDisplayInfo;
            }
            if (task.getStatInfo() != null) {
                known.setStatInfo(task.getStatInfo());
            }
            known.setAsset(task.getAsset());
        }
        return known;
    }

    /** Queues the task; it runs at once when fewer than three run. */
    public boolean start(DownloadTask task) {
        DownloadTask known = put(task);
        // A task already preparing, downloading or waiting inside a running slot is left as it is;
        // the call still reports success and sends no event.
        if (known.isDownloading() || known.isPreparing() || (known.isWaiting() && running.contains(known))) {
            return true;
        }
        // Worked out before the status changes: a paused or failed task counts as added, and so
        // does a waiting task still queued outside running, so screens get an Added event for it.
        boolean added = !known.isActive() || !running.contains(known);
        // Clears the last failure so a retried task does not keep showing the old error.
        known.setDownloadError(0, null);
        known.setStatus(DownloadTask.STATUS_WAITING);
        // The first start date is kept across restarts, so a resumed task keeps its place in
        // schedule()'s oldest-first order.
        if (known.getDownloadDate() == null) {
            known.setDownloadDate(new Date());
        }
        // Saved as waiting before any thread starts; if the process dies now, load() turns it into
        // ABORTED.
        save();
        if (added) {
            DownloadEvent.sendAdded(context, known);
        }
        schedule();
        return true;
    }

    /**
     * Takes a snapshot of waiting tasks outside running, sorted oldest first, with a missing date
     * counting as 0. Example: two running, waiting tasks dated 200 and 100; the one dated 100
     * starts, the count reaches three, and the one dated 200 stays waiting for the next call.
     */
    private void schedule() {
        List<DownloadTask> waiting = new ArrayList<>();
        for (DownloadTask t : tasks.values()) {
            if (t.isWaiting() && !running.contains(t)) {
                waiting.add(t);
            }
        }
        Collections.sort(waiting, (a, b) -> {
            long da = a.getDownloadDate() == null ? 0 : a.getDownloadDate().getTime();
            long db = b.getDownloadDate() == null ? 0 : b.getDownloadDate().getTime();
            return Long.compare(da, db);
        });
        for (DownloadTask t : waiting) {
            // Several workers can call schedule() at once from run's finally, so the size check,
            // the recheck of the task and the add happen under one lock.
            synchronized (running) {
                if (running.size() >= MAX_RUNNING) {
                    return;
                }
                if (running.contains(t) || !t.isWaiting()) {
                    // another schedule() started it since the list was made
                    continue;
                }
                running.add(t);
            }
            // PREPARING is set before the thread starts, so a later start() call sees the task as
            // in flight and returns early.
            t.setStatus(DownloadTask.STATUS_PREPARING);
            DownloadEvent.sendStatusChanged(context, t);
            executor.execute(() -> run(t));
        }
    }

    /**
     * The finally block runs on every outcome, including exceptions from download(). It must take
     * the task out of running before schedule() so the freed slot counts, and it saves before
     * notifying so screens read the stored status.
     */
    private void run(DownloadTask task) {
        currentTask = task;
        try {
            download(task);
        } finally {
            calls.remove(task);
            running.remove(task);
            if (currentTask == task) {
                currentTask = null;
            }
            save();
            DownloadEvent.sendStatusChanged(context, task);
            schedule();
        }
    }

    /** Fetches the first url that answers, writing to path.tmp and renaming when complete. */
    void download(DownloadTask task) {
        Asset asset = task.getAsset();
        String[] urls = asset == null ? null : asset.getUrls();
        if (urls == null || urls.length == 0) {
            task.setDownloadError(ERROR_NO_URL, "no url");
            task.setStatus(DownloadTask.STATUS_FAILED);
            return;
        }
        File target = new File(task.getDownloadFilePath());
        File temp = new File(target.getPath() + ".tmp");
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Each failed url overwrites these values. Example: url 1 answers 404, giving ERROR_HTTP,
        // and url 2 times out; the task fails with ERROR_NETWORK.
        int errorCode = ERROR_NO_URL;
        String errorMessage = "no url";
        for (String url : urls) {
            // Checked before each url so a pause stops the remaining urls from being tried.
            if (canceled(task)) {
                return;
            }
            try {
                if (fetch(task, url, temp)) {
                    // Any older file at the target path is deleted first so the rename can take
                    // its place.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("rename failed: " + target);
                    }
                    // Both sizes come from the renamed file, so a finished task shows exactly 100
                    // percent.
                    task.setDownloadSize(target.length());
                    task.setTotalSize(target.length());
                    task.setDownloadDate(new Date());
                    task.setStatus(DownloadTask.STATUS_SUCCESS);
                    return;
                }
                // fetch() returns false both when paused and when the body stopped short; only the
                // second counts as an error, and the next url resumes the .tmp.
                if (canceled(task)) {
                    return;
                }
                errorCode = ERROR_SIZE;
                errorMessage = "incomplete";
            } catch (HttpStatusException e) {
                errorCode = ERROR_HTTP;
                errorMessage = e.getMessage();
            } catch (IOException e) {
                // Cancelling the call makes execute or read throw, so a pause arrives here as an
                // IOException and must not be recorded as a failure.
                if (canceled(task)) {
                    return;
                }
                errorCode = e instanceof java.net.UnknownHostException || e instanceof java.net.SocketTimeoutException
                        || e instanceof java.net.ConnectException ? ERROR_NETWORK : ERROR_IO;
                errorMessage = e.getMessage();
            }
        }
        task.setDownloadError(errorCode, errorMessage);
        task.setStatus(DownloadTask.STATUS_FAILED);
    }

    /** The task was paused or its current call was canceled. */
    private boolean canceled(DownloadTask task) {
        // pauseDownload sets the status before cancelling the call, so either check catches a
        // pause. removeTask drops the call from calls but also sets CANCELED, so the status check
        // still catches it.
        Call call = calls.get(task);
        return task.getStatus() == DownloadTask.STATUS_CANCELED || (call != null && call.isCanceled());
    }

    private static final class HttpStatusException extends IOException {
        HttpStatusException(int code) {
            super("http " + code);
        }
    }

    /** True when the whole body is in temp. */
    private boolean fetch(DownloadTask task, String url, File temp) throws IOException {
        // Resumes from whatever is already in the .tmp file: with 4096 bytes saved, the request
        // carries "Range: bytes=4096-".
        long have = temp.exists() ? temp.length() : 0L;
        Request.Builder rb = new Request.Builder().url(url);
        if (have > 0) {
            rb.header("Range", "bytes=" + have + "-");
        }
        Call call = client.newCall(rb.build());
        // Registered before execute so a pause from another thread can cancel a call that is still
        // connecting.
        calls.put(task, call);
        task.setStatus(DownloadTask.STATUS_DOWNLOADING);
        DownloadEvent.sendStatusChanged(context, task);
        long started = System.currentTimeMillis();
        try (Response response = call.execute()) {
            int code = response.code();
            boolean append;
            // 206 means the server honoured the Range, so the bytes are appended. 200 means the
            // full body came back, so the file restarts at 0.
            if (code == 206) {
                append = true;
            } else if (code == 200) {
                append = false;
                have = 0;
            } else if (code == 416 && have > 0) {
                // the partial file is already complete
                return task.getTotalSize() <= 0 || have >= task.getTotalSize();
            } else {
                // Every other code fails this url, including 416 when there was no partial file to
                // resume.
                throw new HttpStatusException(code);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body");
            }
            long length = body.contentLength();
            // Example: 4096 bytes saved and a Content-Length of 1000 give a total of 5096; an
            // unknown length (-1) keeps the total from an earlier fetch.
            long total = length >= 0 ? have + length : task.getTotalSize();
            if (total > 0) {
                task.setTotalSize(total);
            }
            task.setDownloadSize(have);
            byte[] buffer = new byte[8192];
            long lastReport = 0L;
            long lastBytes = have;
            long lastTime = System.currentTimeMillis();
            try (InputStream in = body.byteStream();
                 RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
                if (!append) {
                    // When starting over, the old bytes are truncated so no stale tail outlives a
                    // shorter new body.
                    out.setLength(0);
                }
                out.seek(have);
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read of up to 8192 bytes; returning leaves the partial
                    // .tmp on disk for a later resume.
                    if (task.getStatus() == DownloadTask.STATUS_CANCELED) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    have += n;
                    task.setDownloadSize(have);
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        // Both speeds are in bytes per second, and the max(1) guards against
                        // division by zero. Example: 262144 bytes in 500 ms since the last report
                        // give 524288. The average speed is measured from the start of this fetch.
                        long elapsed = Math.max(1L, now - lastTime);
                        task.setRealTimeDownloadSpeed((have - lastBytes) * 1000L / elapsed);
                        task.setDownloadSpeed(have * 1000L / Math.max(1L, now - started));
                        lastBytes = have;
                        lastTime = now;
                        lastReport = now;
                        DownloadEvent.sendProgressChanged(context, task);
                    }
                }
            }
            task.setDownloadSpeed(have * 1000L / Math.max(1L, System.currentTimeMillis() - started));
            task.setRealTimeDownloadCost(System.currentTimeMillis() - started);
            // If the stream ends before the known total (5000 of 5096 bytes) without an exception,
            // the result is false. When length or total is unknown, the end of the stream counts
            // as complete.
            return length < 0 || total <= 0 || have >= total;
        }
    }

    // ---- controlling ----------------------------------------------------------------------

    /** Pauses the task of the asset (keeps the partial file). */
    public void pauseDownload(Asset asset) {
        pauseDownload(asset, true);
    }

    /**
     * Only waiting, preparing or downloading tasks are paused. A running task keeps its slot until
     * its run() returns, and schedule() here only lets queued tasks fill slots that are already
     * free.
     */
    public void pauseDownload(Asset asset, boolean notify) {
        DownloadTask task = getTask(asset);
        if (task == null || !task.isActive()) {
            return;
        }
        // The status is set before the call is cancelled, so the worker's canceled() check and
        // read loop both treat the abort as a pause, not a failure.
        task.setStatus(DownloadTask.STATUS_CANCELED);
        Call call = calls.get(task);
        if (call != null) {
            call.cancel();
        }
        save();
        if (notify) {
            DownloadEvent.sendStatusChanged(context, task);
        }
        schedule();
    }

    public void stopTask(Asset asset) {
        pauseDownload(asset, true);
    }

    /** Removes the task of the asset; deleteFile also deletes its file and partial file. */
    public void removeTask(Asset asset, boolean deleteFile) {
        if (asset == null) {
            return;
        }
        // Once the task leaves the map, lookups and schedule() no longer see it; its worker, if
        // any, still saves and sends a status change when it ends.
        DownloadTask task = tasks.remove(asset.getAssetKey());
        if (task == null) {
            return;
        }
        task.setStatus(DownloadTask.STATUS_CANCELED);
        Call call = calls.remove(task);
        if (call != null) {
            call.cancel();
        }
        // Frees the slot at once instead of when the worker's run() finishes.
        running.remove(task);
        if (deleteFile && task.getDownloadFilePath() != null) {
            // Deletes both the finished file and the .tmp partial, so a later start of the same
            // asset begins from zero.
            new File(task.getDownloadFilePath()).delete();
            new File(task.getDownloadFilePath() + ".tmp").delete();
        }
        save();
        DownloadEvent.sendRemoved(context, task);
        schedule();
    }

    public void deleteTask(Asset asset, boolean deleteFile) {
        removeTask(asset, deleteFile);
    }

    public void removeAsset(Asset asset) {
        removeTask(asset, true);
    }

    /** Forgets the finished task of a package but keeps the downloaded file. */
    public void removeRecord(String packageName) {
        DownloadTask task = getTaskByPackageName(packageName);
        // Only a task that is not waiting, preparing or downloading is forgotten, and its file
        // stays on disk.
        if (task != null && !task.isActive()) {
            removeTask(task.getAsset(), false);
        }
    }

    /** Takes new urls/size for the asset of a task (an expired link); restart runs it again. */
    public void updateAsset(Asset asset, boolean restart) {
        // The key of the new asset must match a stored task; the new urls are used from the next
        // fetch. If the task is already in flight, start() leaves it running as is.
        if (asset == null) {
            return;
        }
        DownloadTask task = tasks.get(asset.getAssetKey());
        if (task == null) {
            return;
        }
        task.setAsset(asset);
        save();
        if (restart) {
            start(task);
        }
    }

    // ---- looking up -----------------------------------------------------------------------

    public DownloadTask getTask(Asset asset) {
        return asset == null ? null : tasks.get(asset.getAssetKey());
    }

    /** The task of the asset, typed as the caller's task class. */
    @SuppressWarnings("unchecked")
    public <T extends DownloadTask> T findTask(Asset asset) {
        return (T) getTask(asset);
    }

    public DownloadTask getDownloadTask(Asset asset) {
        return getTask(asset);
    }

    /** The task of a package name, version id or downloaded file name. */
    public DownloadTask getTask(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        DownloadTask byPackage = getTaskByPackageName(key);
        if (byPackage != null) {
            return byPackage;
        }
        DownloadTask byVersion = getTaskByVersionId(key);
        if (byVersion != null) {
            return byVersion;
        }
        for (DownloadTask t : tasks.values()) {
            String path = t.getDownloadFilePath();
            if (path != null && (key.equals(path) || key.equals(new File(path).getName()))) {
                return t;
            }
        }
        return null;
    }

    public DownloadTask getTask(int appId) {
        for (DownloadTask t : tasks.values()) {
            // An appId of 0 never matches, and tasks without stat info are skipped.
            if (appId != 0 && t.getStatInfo() != null && t.getStatInfo().appId == appId) {
                return t;
            }
        }
        return null;
    }

    public DownloadTask getTaskByAppId(int appId) {
        return getTask(appId);
    }

    public DownloadTask getDownloadTask(String packageName) {
        return getTaskByPackageName(packageName);
    }

    /** The newest task of the package. */
    public DownloadTask getTaskByPackageName(String packageName) {
        DownloadTask found = null;
        if (packageName == null) {
            return null;
        }
        for (DownloadTask t : tasks.values()) {
            if (packageName.equals(t.getPackageName())) {
                if (found == null || newer(t, found)) {
                    found = t;
                }
            }
        }
        return found;
    }

    public DownloadTask findTaskByPackageName(String packageName) {
        return getTaskByPackageName(packageName);
    }

    public DownloadTask findTaskByPackage(String packageName) {
        return getTaskByPackageName(packageName);
    }

    public DownloadTask getTaskByVersionId(String versionId) {
        if (versionId == null) {
            return null;
        }
        // A task matches if either its display info or the AppDigest parsed from its user data
        // carries the version id.
        for (DownloadTask t : tasks.values()) {
            SimpleDisplayInfo info = t.getSimpleDisplayInfo();
            if (info != null && versionId.equals(info.getVersionId())) {
                return t;
            }
            AppDigest digest = AppDigest.parse(t.getUserData());
            if (digest != null && versionId.equals(digest.getVersionId())) {
                return t;
            }
        }
        return null;
    }

    private static boolean newer(DownloadTask a, DownloadTask b) {
        long da = a.getDownloadDate() == null ? 0 : a.getDownloadDate().getTime();
        long db = b.getDownloadDate() == null ? 0 : b.getDownloadDate().getTime();
        return da > db;
    }

    public ArrayList<DownloadTask> getAllTasks() {
        // A fresh sorted copy, so callers may change the list without touching the map.
        ArrayList<DownloadTask> list = new ArrayList<>(tasks.values());
        Collections.sort(list, new DownloadTask.DownloadTaskComparator());
        return list;
    }

    public ArrayList<DownloadTask> getDownloadTasks() {
        return getAllTasks();
    }

    public ArrayList<DownloadTask> getTasks() {
        return getAllTasks();
    }

    public ArrayList<DownloadTask> getTaskList() {
        return getAllTasks();
    }

    /** Waiting, preparing or downloading tasks. */
    public ArrayList<DownloadTask> getDownloadingTasks() {
        // Keeps the order of getAllTasks.
        ArrayList<DownloadTask> list = new ArrayList<>();
        for (DownloadTask t : getAllTasks()) {
            if (t.isActive()) {
                list.add(t);
            }
        }
        return list;
    }

    public ArrayList<DownloadTask> getBusinessDownloadingTasks() {
        ArrayList<DownloadTask> list = new ArrayList<>();
        for (DownloadTask t : getDownloadingTasks()) {
            if (t.isBusinessApp()) {
                list.add(t);
            }
        }
        return list;
    }

    /** Tasks the user paused. */
    public ArrayList<DownloadTask> getCanceledTasks() {
        ArrayList<DownloadTask> list = new ArrayList<>();
        for (DownloadTask t : getAllTasks()) {
            if (t.isCanceled()) {
                list.add(t);
            }
        }
        return list;
    }

    public List<String> downloadingPackageNames() {
        List<String> names = new ArrayList<>();
        for (DownloadTask t : getDownloadingTasks()) {
            if (t.getPackageName() != null) {
                names.add(t.getPackageName());
            }
        }
        return names;
    }

    /** The task that is downloading now (else the first active one). */
    public DownloadTask getDownloadingTask() {
        // Prefers the task whose worker started last while it is still active; otherwise it gives
        // the first active task in getAllTasks order, or null.
        DownloadTask current = currentTask;
        if (current != null && current.isActive()) {
            return current;
        }
        List<DownloadTask> active = getDownloadingTasks();
        return active.isEmpty() ? null : active.get(0);
    }

    public DownloadTask getCurrentTask() {
        return getDownloadingTask();
    }

    /** The task started last. */
    public DownloadTask getMostRecentTask() {
        // Finds the task with the latest download date; with equal dates the first one met keeps
        // the place.
        DownloadTask found = null;
        for (DownloadTask t : tasks.values()) {
            if (found == null || newer(t, found)) {
                found = t;
            }
        }
        return found;
    }

    public DownloadTask getLatestTask() {
        return getMostRecentTask();
    }

    /** An unfinished task worth asking the user to keep (the most advanced one). */
    public DownloadTask getRetainCandidateTask() {
        // Skips finished and failed tasks, so paused, aborted and queued ones compete; the highest
        // percent wins and ties keep the first met.
        DownloadTask found = null;
        for (DownloadTask t : tasks.values()) {
            if (t.isSuccess() || t.isFailed()) {
                continue;
            }
            if (found == null || t.getDownloadPercent() > found.getDownloadPercent()) {
                found = t;
            }
        }
        return found;
    }

    /** Why the task of the package failed, or null. */
    public String getTaskFailDesc(long versionCode, String packageName, String type) {
        // Looks up the newest task by package name only; a failed task gives a string such as
        // "1:timeout", anything else null.
        DownloadTask task = getTaskByPackageName(packageName);
        if (task == null || !task.isFailed()) {
            return null;
        }
        return task.getDownloadErrorCode() + ":" + task.getDownloadErrorMessage();
    }

    // ---- storing --------------------------------------------------------------------------

    public File getDownloadDir() {
        // Uses the app's external files dir when storage is mounted, else the internal files dir,
        // and creates the folder when needed.
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir("download");
        }
        if (base == null) {
            base = new File(context.getFilesDir(), "download");
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return base;
    }

    /**
     * Takes the asset name, else the package name, else the hex hash of the asset key. Runs of
     * characters not allowed in file names and whitespace become "_", and the type gives the
     * extension, ".apk" by default. Example: "My App" with type APK gives "My_App.apk", while
     * "game.APK" is kept because it already ends in ".apk" ignoring case.
     */
    static String fileNameOf(DownloadTask task) {
        Asset asset = task.getAsset();
        String name = asset.getName();
        if (TextUtils.isEmpty(name)) {
            String pkg = task.getPackageName();
            name = TextUtils.isEmpty(pkg) ? Integer.toHexString(asset.getAssetKey().hashCode()) : pkg;
        }
        name = name.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        String type = asset.getType() == null ? "APK" : asset.getType();
        String ext = "." + type.toLowerCase(java.util.Locale.ROOT);
        return name.toLowerCase(java.util.Locale.ROOT).endsWith(ext) ? name : name + ext;
    }

    /**
     * synchronized so concurrent writers from workers and callers do not interleave. The whole map
     * is rewritten each time, and write errors are dropped, so callers never see an exception.
     */
    private synchronized void save() {
        File file = new File(context.getFilesDir(), TASKS_FILE);
        List<DownloadTask> list = new ArrayList<>(tasks.values());
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            w.write(gson.toJson(list));
        } catch (IOException | RuntimeException ignored) {
        }
    }

    /** Restores the tasks; one that was running counts as aborted, a finished one without file as missing. */
    private synchronized void load() {
        // A task saved as active has no worker after a restart, so it becomes ABORTED; a finished
        // one whose file is gone becomes MISSING. Entries without an asset are skipped, and a
        // parse error keeps the tasks added before it.
        File file = new File(context.getFilesDir(), TASKS_FILE);
        if (!file.exists()) {
            return;
        }
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<DownloadTask> list = gson.fromJson(r, new TypeToken<List<DownloadTask>>() { }.getType());
            if (list == null) {
                return;
            }
            for (DownloadTask t : list) {
                if (t == null || t.getAsset() == null) {
                    continue;
                }
                if (t.isActive()) {
                    t.setStatus(DownloadTask.STATUS_ABORTED);
                } else if (t.isSuccess() && (t.getDownloadFilePath() == null || !new File(t.getDownloadFilePath()).exists())) {
                    t.setStatus(DownloadTask.STATUS_MISSING);
                }
                tasks.put(t.getAsset().getAssetKey(), t);
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }
}
