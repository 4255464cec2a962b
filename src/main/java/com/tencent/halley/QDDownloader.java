/*
 * Exposes the download API as a lazily created singleton that hands most of its work to the shared
 * TaskManager. init must run first: it resolves and caches the process name, fills the static
 * SDKBaseInfo fields (contexts, ids, handlers), queues InitTask and then ConfigSyncTask on a
 * background looper, and starts the PlatformService. createNewTask only builds a TaskImpl with
 * start values and a generated key. Nothing runs until startDownload adds the task to
 * TaskManager.tasks and calls startTask. Pause, resume and delete pick tasks through
 * TaskManager.getTasks flags or the tasks list, and the history methods read and delete rows of
 * history_task_table through TaskManager's database helper.
 */
package com.tencent.halley;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brilatia.aegon.utils.MiscUtil;
import com.google.android.gms.measurement.internal.k0_2;
import com.tencent.halley.common.HalleyException;
import com.tencent.halley.common.network.ConfigReader;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskCategory;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.DownloaderTaskPriority;
import com.tencent.halley.downloader.DownloaderTaskStatus;
import com.tencent.halley.downloader.HistoryTask;
import com.tencent.raft.measure.RAFTMeasure;
import com.tencent.raft.measure.config.RAFTComConfig;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.tencent.halley.common.network.SdkVersionInfo;
import com.tencent.halley.common.network.ConfigSyncTask;

import com.tencent.halley.downloader.task.section.SectionManager;

import stat.SpeedCounter;

import manager.TaskManager;

import task.TaskImpl;
import task.TaskListenerDispatcher;

import base.InitTask;
import sdk.SDKBaseInfo;

import platform.PlatformManager;
import platform.PlatformService;
import platform.ProcessInfo;

import request.TaskRequest;

import utils.CommonUtil;
import utils.HalleyLog;
import utils.HashUtil;

@NotProguard
public class QDDownloader implements IDownloader {
    private static final String TAG = "halley-cloud-HalleyAgent";
    /**
     * Set to true near the end of a full init, and a later init call then returns at once; nothing
     * here resets it.
     */
    private static volatile boolean initFinish = false;
    /**
     * volatile so that the double-checked locking in getInstance sees a fully constructed
     * instance.
     */
    private static volatile QDDownloader sInstance = null;

    private QDDownloader() {

    }

    /**
     * The second null check inside the class lock stops two racing callers from each building an
     * instance.
     */
    public static QDDownloader getInstance() {
        if (sInstance == null) {
            synchronized (QDDownloader.class) {
                if (sInstance == null) {
                    sInstance = new QDDownloader();
                }
            }
        }

        return sInstance;
    }


    /**
     * Runs the one-time setup in a fixed order: process name, SDKBaseInfo, worker looper and its
     * tasks, platform service, TaskManager, then timing reports. A null initParam throws
     * QDDownloaderRuntimeException, and getContext must return non-null because its package name
     * and application context are read.
     */
    @Override
    public void init(QDDownloaderInitParam initParam) {
        HalleyLog.info("halley-cloud-HalleyAgent", "HalleyAgent.init start. initFinish:" + this.initFinish + ",type:http,param:" + initParam);
        if (initFinish) {
            return;
        }
        // The wall-clock start is only logged; the reported cost uses elapsedRealtime, which does
        // not jump when the device clock is changed.
        long initStartMs = System.currentTimeMillis();
        long elapsedStartMs = SystemClock.elapsedRealtime();

        if (initParam == null) {
            throw new QDDownloaderRuntimeException("initParam null");
        } else {
            String procName = "";
            // A non-empty name already cached in ProcessInfo skips the file and ActivityManager
            // lookup.
            if (!TextUtils.isEmpty(ProcessInfo.processName)) {
                procName = ProcessInfo.processName;
            } else {
                // resolve the process name from /proc/<pid>/cmdline, falling back to ActivityManager
                Context context = initParam.getContext();
                String packageCurrent = context.getPackageName();
                int pid = android.os.Process.myPid();
                StringBuilder procPath = new StringBuilder("/proc/");
                procPath.append(pid).append("/cmdline");
                BufferedReader bufReader = null;
                procName = null;
                String cmdlineName;
                try {
                    bufReader = new BufferedReader(new FileReader(procPath.toString()));
                    // cmdline holds the process name as its first NUL-terminated argument; trim
                    // strips leading and trailing characters up to U+0020, which includes NUL
                    // padding.
                    cmdlineName = bufReader.readLine();
                    if (!TextUtils.isEmpty(cmdlineName)) {
                        cmdlineName = cmdlineName.trim();
                    }
                } catch (Exception ex) {
                    // Any read failure leaves cmdlineName null, so the ActivityManager path is
                    // taken instead.
                    ex.printStackTrace();
                    cmdlineName = null;
                } finally {
                    if (bufReader != null) {
                        try {
                            bufReader.close();
                        } catch (IOException closeEx) {
                            closeEx.printStackTrace();
                        }
                    }
                }

                // The cmdline value is accepted only when it starts with the package name, e.g.
                // "com.example.app:push" for package "com.example.app"; anything else falls back.
                if (!TextUtils.isEmpty(cmdlineName) && cmdlineName.startsWith(packageCurrent)) {
                    procName = cmdlineName;
                } else {
                    int myPid = android.os.Process.myPid();
                    Object amObj = context.getSystemService("activity");
                    ActivityManager am = null;
                    if (amObj != null) {
                        try {
                            // A failed cast is caught and handled like a missing service.
                            am = (ActivityManager) amObj;
                        } catch (Throwable th) {
                            th.printStackTrace();
                            am = null;
                        }
                    }

                    if (am != null) {
                        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
                        if (processList != null && processList.size() > 0) {
                            int size = processList.size();

                            // The first entry whose pid equals this process wins; with no match,
                            // procName stays null and null is cached.
                            for (int i = 0; i < size; ++i) {
                                ActivityManager.RunningAppProcessInfo runningProcessInfo = processList.get(i);
                                if (runningProcessInfo != null && runningProcessInfo.pid == myPid) {
                                    procName = runningProcessInfo.processName;
                                    break;
                                }
                            }
                        }
                    }
                }

                ProcessInfo.processName = procName;
            }

            boolean testMode = initParam.isTestMode();
            String baseInfoTag = SDKBaseInfo.tag;
            HalleyLog.debug("halley-cloud-SDKBaseInfo", "initSDKBaseInfo,isTestMode:" + testMode + ",isSDKMode:" + SDKBaseInfo.sdkMode + ",uuid:" + SDKBaseInfo.uuid);
            SDKBaseInfo.testMode = testMode;
            SDKBaseInfo.pid = android.os.Process.myPid();
            Context paramContext = initParam.getContext();
            SDKBaseInfo.appContext = paramContext.getApplicationContext();
            SDKBaseInfo.packageName = paramContext.getPackageName();
            SDKBaseInfo.appId = initParam.getAppid();
            SDKBaseInfo.sdkMode = initParam.isSDKMode();
            String uuid = initParam.getUuid();
            // SDKBaseInfo is static state shared with the rest of the SDK; an empty uuid or
            // channel id is stored as "" rather than null.
            SDKBaseInfo.uuid = CommonUtil.isEmpty(uuid) ? "" : uuid;
            String channelId = initParam.getChannelid();
            SDKBaseInfo.channelId = !CommonUtil.isEmpty(channelId) ? channelId : "";
            // This literal is what getVersion returns.
            SDKBaseInfo.version = "0.1.1";
            // Work that needs the UI thread can be posted through mainHandler on the application's
            // main looper.
            SDKBaseInfo.mainHandler = new Handler(SDKBaseInfo.appContext.getMainLooper());
            SDKBaseInfo.processName = procName;
            SDKBaseInfo.packageName.equals(procName);
            // Background work runs on one dedicated looper thread; priority 10 is a positive nice
            // value, so this thread runs below default-priority threads.
            HandlerThread thread = new HandlerThread(MiscUtil.halleyKey("TempTask"), 10);
            thread.start();
            SDKBaseInfo.workHandler = new Handler(thread.getLooper());
            // InitTask and ConfigSyncTask are posted in this order to the same single-threaded
            // looper, so the config sync never starts before InitTask has returned.
            SDKBaseInfo.workHandler.post(new InitTask());
            String versionInfo = SdkVersionInfo.version;
            SDKBaseInfo.workHandler.post(new ConfigSyncTask());
            k0_2.b = initParam.getBeaconAppKey();
            HalleyLog.info("halley-cloud-HalleyAgent", "HalleyAgent.init try startPlatform on process:" + procName);

            PlatformManager platformManager = PlatformManager.getInstance();
            // Double-checked creation of the shared PlatformService; the manager and service are
            // linked both ways before start, so the running service can already reach its manager.
            if (PlatformService.instance == null) {
                synchronized (PlatformService.class) {
                    if (PlatformService.instance == null) {
                        PlatformService.instance = new PlatformService();
                    }
                }
            }
            PlatformService platformService = PlatformService.instance;
            platformManager.service = platformService;
            platformService.manager = platformManager;
            platformService.start();

            // Set at this point, so an exception from the TaskManager creation or the monitoring
            // calls below does not cause a later init to repeat the setup.
            initFinish = true;
            TaskManager.getInstance();
            // costTime spans from the elapsedRealtime snapshot to here, e.g. 1000 to 1042 gives 42
            // ms, and it is sent to the average report under "init_cost".
            long costTime = SystemClock.elapsedRealtime() - elapsedStartMs;
            HalleyLog.info("halley-cloud-HalleyAgent", "HalleyAgent.init finished on process:" + procName + ",initFinish:" + this.initFinish + ",initTime:" + initStartMs + ",costTime:" + costTime);
            RAFTComConfig raftConfig = SDKBaseInfo.raftConfig;
            RAFTMeasure.enableCrashMonitor(initParam.getContext(), raftConfig);
            RAFTMeasure.reportAvg(initParam.getContext(), raftConfig, "init_cost", costTime);
        }
    }

    /**
     * Convenience overload: -1 for knownFileSize leads to an unknown size, and tag is passed as
     * empty.
     */
    @Override
    public DownloaderTask createNewTask(String url, String savePath, String saveName, DownloaderTaskListener listener) throws HalleyException {
        return this.createNewTask(url, savePath, saveName, listener, -1L, "");
    }

    /**
     * Validates the arguments, resolves the save directory and returns a new, unregistered
     * TaskImpl; nothing is downloaded until startDownload. Throws HalleyException for an empty url
     * or a null listener.
     */
    @Override
    public DownloaderTask createNewTask(String url, String savePath, String saveName, DownloaderTaskListener listener, long knownFileSize, String tag) throws HalleyException {
        String urlFinal = url;
        String errMsg2 = "";
        // url is checked first, so an empty url with a null listener reports only "url is empty.";
        // the error is thrown only after the save path has been resolved.
        if (TextUtils.isEmpty(url)) {
            errMsg2 = "url is empty.";
        } else if (listener == null) {
            errMsg2 = "listener is null.";
        }

        String pathFinal = savePath;
        String prefixPath = "";
        String externalDir;
        // With no savePath, mounted external storage gives "<external
        // root>/Download/<package>/HalleyDownload".
        if (CommonUtil.isEmpty(savePath)) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                Context appContext = SDKBaseInfo.appContext;
                String packageName = appContext == null ? null : appContext.getPackageName();
                externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + packageName + "/HalleyDownload";
            } else {
                externalDir = "";
            }
            String defaultPath = null;
            if (TextUtils.isEmpty(externalDir)) {
                // Falls back to the app's internal files dir when external storage is not mounted;
                // this reads SDKBaseInfo.appContext, so init must already have run.
                defaultPath = SDKBaseInfo.appContext.getFilesDir().toString();
            } else {
                defaultPath = externalDir;
            }

            pathFinal = prefixPath + defaultPath;
        } else {
            pathFinal = savePath;
        }

        if (!"".equals(errMsg2)) {
            throw new HalleyException(errMsg2);
        } else {
            TaskRequest taskRequest = new TaskRequest(urlFinal, knownFileSize);
            // Every TaskImpl field gets its start value here instead of in a constructor;
            // deleteHistoryTask repeats the same list, so the two must be changed together.
            TaskImpl task2 = new TaskImpl();
            task2.priority = DownloaderTaskPriority.NORMAL;
            task2.headers = new LinkedHashMap<>();
            task2.receivedBytes = new AtomicLong(0L);
            task2.savedBytes = new AtomicLong(0L);
            task2.extraParams = new HashMap<>();
            task2.listenerDispatcher = new TaskListenerDispatcher(task2);
            task2.listenerLock = new Object();
            task2.contentType = "";
            task2.eTag = "";
            task2.lastModified = "";
            task2.saveDir = "";
            task2.saveName = "";
            task2.realSaveName = "";
            task2.tempSaveName = "";
            task2.finalUrl = "";
            task2.redirectUrl = "";
            task2.failInfo = "";
            task2.taskKey = null;
            task2.extraInfo = null;
            long defaultKnownSize = -1L;
            // -1 is the start value for lengths and costs, the same marker knownSize gets when no
            // positive size is given.
            task2.totalLength = -1L;
            task2.createTime = 0L;
            task2.startTime = 0L;
            task2.knownSize = -1L;
            task2.connectCost = -1L;
            task2.firstByteCost = -1L;
            task2.downloadCost = -1L;
            task2.rangeEnd = -1L;
            task2.costTime = 0L;
            task2.contentLength = -1L;
            task2.retryCount = 0;
            task2.redirectCount = 0;
            task2.failCode = 0;
            task2.httpStatus = -1;
            task2.resultCode = -1;
            task2.autoRetry = true;
            task2.paused = false;
            task2.cancelled = false;
            task2.completed = false;
            task2.failed = false;
            task2.deleted = false;
            task2.notified = false;
            task2.supportRange = true;
            task2.fromHistory = false;
            task2.reported = false;
            // Multi-section download is on only when the config read returns 1.
            task2.useMultiThread = ConfigReader.getInt("down_use_multi_thread", 0, 1, 1) == 1;
            // Sections and workers are held in thread-safe containers with atomic counters, so
            // several threads can update them without outside locking.
            task2.sectionList = Collections.synchronizedList(new ArrayList<>());
            task2.sectionMap = new ConcurrentHashMap<>();
            task2.workerMap = new ConcurrentHashMap<>();
            task2.runningWorkers = new AtomicInteger(0);
            task2.finishedWorkers = new AtomicInteger(0);
            task2.category = DownloaderTaskCategory.Cate_DefaultMass;
            task2.retryTimes = new AtomicInteger(0);
            task2.clientIp = "";
            task2.serverIp = "";
            task2.lastSpeedTime = 0L;
            task2.currentSpeed = 0;
            task2.averageSpeed = 0;
            task2.speedLimit = -1;
            task2.limitSpeed = false;
            task2.allowMobile = true;
            task2.wifiOnly = false;
            task2.stateLock = new Object();
            task2.speedCounter = new SpeedCounter();
            task2.lastProgressTime = 0L;
            HalleyLog.verbose("halley-downloader-TaskImpl", "new BDTaskImpl()");

            task2.request = taskRequest;
            task2.saveDir = pathFinal;
            task2.saveName = saveName;
            task2.listenerDispatcher.addListener(listener);
            // Sizes that are not positive fall back to -1, e.g. 0 or -5 both give -1, while 2048
            // is kept.
            task2.knownSize = knownFileSize > 0L ? knownFileSize : defaultKnownSize;
            TextUtils.isEmpty(tag);

            StringBuilder keyBuilder = new StringBuilder("");
            IUserPrivacy imeiPrivacy = CommonUtil.userPrivacy;
            if (imeiPrivacy != null) {
                imeiPrivacy.isAllowImei();
            }
            IUserPrivacy macPrivacy = CommonUtil.userPrivacy;
            if (macPrivacy != null) {
                macPrivacy.isAllowMac();
            }
            // The key input is the current millis, then the URL, then a random int from 0 to
            // 2147483646 (Math.random() is below 1, times Integer.MAX_VALUE, truncated), so two
            // tasks for the same URL in the same millisecond are unlikely to get the same key.
            keyBuilder.append(System.currentTimeMillis()).append(taskRequest.urlInfo.url)
                    .append((int) (Math.random() * 2.147483647E9));
            String taskKey;
            try {
                taskKey = HashUtil.hash(keyBuilder.toString());
            } catch (Throwable e) {
                // If hashing throws, the key becomes the millisecond timestamp alone, which two
                // tasks created in the same millisecond would share.
                taskKey = "" + System.currentTimeMillis();
            }

            task2.taskKey = taskKey;
            // SectionManager is built last, after the request, path, name and key are set on the
            // task it receives.
            task2.sectionManager = new SectionManager(task2);
            return task2;
        }
    }

    /**
     * Only tasks from createNewTask are accepted; any other type, and null, throws
     * RuntimeException. The work runs under the TaskManager monitor, so the duplicate check, speed
     * split and list insert cannot interleave with another startDownload.
     */
    @Override
    public void startDownload(DownloaderTask task) {
        if (!(task instanceof TaskImpl)) {
            throw new RuntimeException("DownloaderTask should be created by Downloader.createNewTask");
        }
        TaskManager taskManager = TaskManager.getInstance();
        if (task != null && task instanceof TaskImpl) {
            TaskImpl taskImpl = (TaskImpl) task;
            synchronized (taskManager) {
                // A null name becomes "" so the string operations below cannot throw.
                if (CommonUtil.isEmpty(taskImpl.saveName)) {
                    taskImpl.saveName = "";
                }
                // The replacement runs in a loop because one pass can leave a new "../": "..././a"
                // becomes "../a" after the first pass and "a" after the second.
                while (taskImpl.saveName.contains("../")) {
                    taskImpl.saveName = taskImpl.saveName.replace("../", "");
                }

                // a task with the same save dir and name is already known
                boolean duplicate = false;
                // The duplicate check runs only for a non-empty name; with an empty name the task
                // goes straight to registration and start.
                if (!CommonUtil.isEmpty(taskImpl.saveName)) {
                    for (DownloaderTask existing : taskManager.getAllTasks()) {
                        // Dir and name are compared ignoring case, and an existing task is matched
                        // by its initial name when it had one, else by its real name. On a match
                        // the new task is dropped with no exception and no listener call.
                        if (taskImpl.saveDir.equalsIgnoreCase(existing.getSaveDir())
                                && taskImpl.saveName.equalsIgnoreCase(!CommonUtil.isEmpty(((TaskImpl) existing).saveName)
                                ? existing.getInitSaveName() : existing.getRealSaveName())) {
                            duplicate = true;
                            break;
                        }
                    }
                }

                if (!duplicate) {
                    // When a total limit is on, it is split evenly over the running tasks plus the
                    // new one: a total of 3000 with 2 running gives 3000 / 3 = 1000 each, and
                    // integer division drops any remainder.
                    if (taskManager.speedLimitEnabled) {
                        int size = taskManager.getRunningTasks().size();
                        int limit = taskManager.totalSpeedLimit / (size + 1);
                        taskImpl.setTaskSpeedLimit(limit);
                        for (DownloaderTask running : taskManager.getRunningTasks()) {
                            running.setTaskSpeedLimit(limit);
                        }
                    }
                    // The tasks list has its own lock, which deleteTaskByKey and deleteAllTask
                    // also take, so this add cannot interleave with their reads.
                    synchronized (taskManager.tasks) {
                        taskManager.tasks.add(taskImpl);
                    }
                    // If startTask throws, the task is taken off the list again, so a task that
                    // failed to start does not stay registered.
                    try {
                        taskImpl.startTask();
                    } catch (HalleyException e) {
                        e.getLocalizedMessage();
                        synchronized (taskManager.tasks) {
                            taskManager.tasks.remove(taskImpl);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void deleteTask(DownloaderTask task, boolean deleteFile) {
        TaskManager.getInstance().deleteTask(task, deleteFile);
    }

    /**
     * Going by the log text, containMass and containEase select running and waiting tasks. Waiting
     * tasks are paused first, then the rest; leftList is a separate copy, so removing from it does
     * not disturb the iterator over taskList.
     */
    @Override
    public void pauseTasks(boolean containMass, boolean containEase) {
        TaskManager mmTaskManager = TaskManager.getInstance();
        HalleyLog.debug("halley-downloader-TaskManager", "pauseTasks...containMass:true,containEase:true,pauseRunning:" + containMass + ",pauseWaiting:" + containEase);
        List taskList = mmTaskManager.getTasks(containMass, containEase, false, false, false);
        LinkedList leftList = new LinkedList(taskList);
        Iterator td = taskList.iterator();

        while (td.hasNext()) {
            DownloaderTask task = (DownloaderTask) td.next();
            if (task.isWaiting()) {
                task.pause();
                leftList.remove(task);
            }
        }

        td = leftList.iterator();

        while (td.hasNext()) {
            ((DownloaderTask) td.next()).pause();
        }

    }

    /**
     * Picks tasks by the third and fourth getTasks flags, which the log names resumePaused and
     * resumeFailed. A HalleyException from one task is printed, and the loop goes on to the next
     * task.
     */
    @Override
    public void resumeTasks(boolean containMass, boolean containEase) {
        TaskManager taskManager = TaskManager.getInstance();
        HalleyLog.debug("halley-downloader-TaskManager", "resumeTasks... containMass:true,containEase:true,resumePaused:" + containMass + ",resumeFailed:" + containEase);
        List taskList = taskManager.getTasks(false, false, containMass, containEase, false);
        Iterator it = taskList.iterator();

        while (it.hasNext()) {
            DownloaderTask task = (DownloaderTask) it.next();

            try {
                task.resume();
            } catch (HalleyException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the first task whose key equals taskKey while holding the tasks lock, then deletes it
     * after the lock is released; an unknown key does nothing.
     */
    @Override
    public void deleteTaskByKey(String taskKey, boolean deleteFile) {
        TaskManager mmTaskManager = TaskManager.getInstance();
        TaskImpl theTask = null;
        synchronized (mmTaskManager.tasks) {
            Iterator<TaskImpl> it = mmTaskManager.tasks.iterator();

            while (it.hasNext()) {
                TaskImpl task = it.next();
                if (task.taskKey.equals(taskKey)) {
                    theTask = task;
                    break;
                }
            }
        }

        if (theTask != null) {
            mmTaskManager.deleteTask(theTask, deleteFile);
        }

    }

    /**
     * Iterates over Vector snapshots because deleteTask is called during the loop. The whole
     * method holds the tasks lock, and if deleteTask also locks tasks, the same thread can
     * re-enter that monitor.
     */
    @Override
    public void deleteAllTask(boolean deleteFile) {
        TaskManager mmTaskManager = TaskManager.getInstance();
        synchronized (mmTaskManager.tasks) {
            Vector taskVector = new Vector(mmTaskManager.tasks);

            // waiting tasks go first, then everything still left
            TaskImpl task;
            Iterator it = taskVector.iterator();
            while (it.hasNext()) {
                task = (TaskImpl) it.next();
                if (task.isWaiting()) {
                    mmTaskManager.deleteTask(task, deleteFile);
                }
            }

            // The snapshot is refilled from the live list, so the second pass deletes whatever is
            // still in tasks after the first pass.
            taskVector.removeAllElements();
            taskVector.addAll(mmTaskManager.tasks);
            it = taskVector.iterator();

            while (it.hasNext()) {
                task = (TaskImpl) it.next();
                mmTaskManager.deleteTask(task, deleteFile);
            }

        }
    }

    @Override
    public List<DownloaderTask> getAllTasks() {
        return TaskManager.getInstance().getAllTasks();
    }

    /**
     * This is TaskManager's running list, the same one startDownload counts when it splits the
     * speed limit.
     */
    @Override
    public List<DownloaderTask> getRunningTasks() {
        return TaskManager.getInstance().getRunningTasks();
    }

    /**
     * Only the second flag is set, the same one pauseTasks logs as pauseWaiting.
     */
    @Override
    public List<DownloaderTask> getWaitingTasks() {
        return TaskManager.getInstance().getTasks(false, true, false, false, false);
    }

    /**
     * Only the fifth flag is set; no pause or resume call in this class sets it.
     */
    @Override
    public List<DownloaderTask> getCompletedTasks() {
        return TaskManager.getInstance().getTasks(false, false, false, false, true);
    }

    @Override
    public List<DownloaderTask> getFailedTasks() {
        // Only the fourth flag is set, the one resumeTasks logs as resumeFailed.
        return TaskManager.getInstance().getTasks(false, false, false, true, false);
    }

    @Override
    public List<DownloaderTask> getCancelledTasks() {
        return TaskManager.getInstance().getTasks(false, false, true, false, false);
    }

    /**
     * Sets the first four flags and leaves out the fifth, the one getCompletedTasks uses alone.
     */
    @Override
    public List<DownloaderTask> getIncompleteTasks() {
        return TaskManager.getInstance().getTasks(true, true, true, true, false);
    }


    //Get Task History---------------------------------------
    @Override
    public List<HistoryTask> getHistoryTasks() {
        // Reads every row of history_task_table into HistoryTask objects. Any failure (null
        // helper, query error, bad stored value) is printed, and the rows collected so far are
        // returned, so callers get a possibly partial list instead of an exception.
        SQLiteOpenHelper historyDb = TaskManager.getInstance().historyDb;
        ArrayList<HistoryTask> list = new ArrayList<>();
        try {
            SQLiteDatabase readableDatabase = historyDb.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = readableDatabase.rawQuery("SELECT * FROM history_task_table", null);
                // A null cursor yields the empty list.
                if (cursor == null) {
                    return list;
                }
                while (cursor.moveToNext()) {
                    String taskId = cursor.getString(cursor.getColumnIndex("taskid"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    long knownSize = cursor.getLong(cursor.getColumnIndex("knownsize"));
                    int categoryIndex = cursor.getInt(cursor.getColumnIndex("category"));
                    int priorityIndex = cursor.getInt(cursor.getColumnIndex("priority"));
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String saveDir = cursor.getString(cursor.getColumnIndex("saveDir"));
                    String saveName = cursor.getString(cursor.getColumnIndex("saveName"));
                    int statusIndex = cursor.getInt(cursor.getColumnIndex("status"));
                    // Lengths are read as long.
                    long totalLen = cursor.getLong(cursor.getColumnIndex("totalLen"));
                    long rcvLen = cursor.getLong(cursor.getColumnIndex("rcvLen"));
                    int percent = cursor.getInt(cursor.getColumnIndex("pencent"));
                    // Status, priority and category are stored as enum ordinals, so reordering
                    // those enums changes how old rows map; an out-of-range value, e.g. 7 for a
                    // five-value enum, throws ArrayIndexOutOfBoundsException and ends the read
                    // with the rows so far.
                    DownloaderTaskStatus status = DownloaderTaskStatus.values()[statusIndex];
                    DownloaderTaskPriority priority = DownloaderTaskPriority.values()[priorityIndex];
                    DownloaderTaskCategory category = DownloaderTaskCategory.values()[categoryIndex];
                    long receivedLength = rcvLen;
                    long totalLength = totalLen;
                    list.add(new HistoryTask(taskId, type, knownSize, category, priority, url, saveDir, saveName,
                            status, totalLength, receivedLength, percent));
                }
            } finally {
                // Runs on the early return, on normal completion and on a mapping error alike.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void deleteHistoryTask(HistoryTask historyTask, boolean delExistFile) {
        SQLiteOpenHelper historyDb = TaskManager.getInstance().historyDb;
        String historySaveDir = historyTask.getSaveDir();
        String historySaveName = historyTask.getSaveName();
        try {
            // Deletes every history row with this save dir and name; a database error is printed,
            // and file deletion still runs.
            historyDb.getWritableDatabase()
                    .delete("history_task_table", "saveDir=? and saveName=?", new String[]{historySaveDir, historySaveName});
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (delExistFile) {
            final String saveDir = historyTask.getSaveDir();
            final String fileName = historyTask.getSaveName();
            // A temporary TaskImpl with the createNewTask start values plus this saveDir and
            // saveName is built only so that its file-delete methods can be reused; it is never
            // added to TaskManager.
            TaskImpl task = new TaskImpl();
            task.priority = DownloaderTaskPriority.NORMAL;
            task.headers = new LinkedHashMap<>();
            task.receivedBytes = new AtomicLong(0L);
            task.savedBytes = new AtomicLong(0L);
            task.extraParams = new HashMap<>();
            task.listenerDispatcher = new TaskListenerDispatcher(task);
            task.listenerLock = new Object();
            task.contentType = "";
            task.eTag = "";
            task.lastModified = "";
            task.saveDir = "";
            task.saveName = "";
            task.realSaveName = "";
            task.tempSaveName = "";
            task.finalUrl = "";
            task.redirectUrl = "";
            task.failInfo = "";
            task.taskKey = null;
            task.extraInfo = null;
            task.totalLength = -1L;
            task.createTime = 0L;
            task.startTime = 0L;
            task.knownSize = -1L;
            task.connectCost = -1L;
            task.firstByteCost = -1L;
            task.downloadCost = -1L;
            task.rangeEnd = -1L;
            task.costTime = 0L;
            task.contentLength = -1L;
            task.retryCount = 0;
            task.redirectCount = 0;
            task.failCode = 0;
            task.httpStatus = -1;
            task.resultCode = -1;
            task.autoRetry = true;
            task.paused = false;
            task.cancelled = false;
            task.completed = false;
            task.failed = false;
            task.deleted = false;
            task.notified = false;
            task.supportRange = true;
            task.fromHistory = false;
            task.reported = false;
            task.useMultiThread = ConfigReader.getInt("down_use_multi_thread", 0, 1, 1) == 1;
            task.sectionList = Collections.synchronizedList(new ArrayList<>());
            task.sectionMap = new ConcurrentHashMap<>();
            task.workerMap = new ConcurrentHashMap<>();
            task.runningWorkers = new AtomicInteger(0);
            task.finishedWorkers = new AtomicInteger(0);
            task.category = DownloaderTaskCategory.Cate_DefaultMass;
            task.retryTimes = new AtomicInteger(0);
            task.clientIp = "";
            task.serverIp = "";
            task.lastSpeedTime = 0L;
            task.currentSpeed = 0;
            task.averageSpeed = 0;
            task.speedLimit = -1;
            task.limitSpeed = false;
            task.allowMobile = true;
            task.wifiOnly = false;
            task.stateLock = new Object();
            task.speedCounter = new SpeedCounter();
            task.lastProgressTime = 0L;
            task.saveDir = saveDir;
            task.saveName = fileName;
            task.sectionManager = new SectionManager(task);
            // Data, temp and config files are removed in this order, each by the task's own
            // method.
            task.deleteDataFile();
            task.deleteTempFile();
            task.deleteConfigFile();
        }

    }

    /**
     * Returns the value that init stored; before init it is whatever SDKBaseInfo.version already
     * held.
     */
    @Override
    public String getVersion() {
        return SDKBaseInfo.version;
    }
}
