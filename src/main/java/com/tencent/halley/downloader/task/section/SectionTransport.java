/*
 * Runs one download worker that moves byte sections of a task from the network into the owning
 * SectionManager. run() loops: it picks a URL through the TaskRequest, takes a section from the
 * manager's divider, and calls transportSection. transportSection sends a SectionRequest, logs
 * each attempt in SectionStats, asks the manager to validate the response and then reads the body,
 * which comes back chunk by chunk through onReceiveData into dispatchData. A RetryState object
 * carries wait, range and retry-window decisions from one call to the next. The maps, list and
 * counters for per-URL SectionTask workers are shared with the tasks this transport starts.
 * cancel() can stop the loop at any point.
 */
package com.tencent.halley.downloader.task.section;

import android.os.SystemClock;
import android.text.TextUtils;

import cancel.CancelChecker;

import com.brilatia.aegon.utils.MiscUtil;
import com.tencent.halley.common.network.ConfigReader;
import com.tencent.halley.common.network.NetworkStatus;
import com.tencent.halley.downloader.task.TaskDivider;

import download2.DownloaderTaskImpl;

import downloadurl.TaskRequest;
import downloadurl.TaskUrl;

import executor.ExecutorHolder;

import hijack.DownloadTaskHost;
import hijack.SectionTask;

import log.Logger2;
import log.ResponseResult;

import netconfig.DualNetConfig;
import netconfig.ResScheduleConfig;
import netconfig.StreamTracker;

import request.RequestBase;
import request.SectionRequest;
import request.TransportCallback;

import retry.RetryConfig;

import schedule.ResScheduler;

import stats.SectionStats;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the request callback, the cancel check, the listener for spawned SectionTasks and the
 * Runnable for its own worker thread.
 */
public final class SectionTransport implements TransportCallback, CancelChecker, SectionTask.TaskListener, Runnable {
    /**
     * When false, run() does resource scheduling before each attempt and stops early if
     * multi-thread mode is off. It also sets the report stage (0 direct, 1 otherwise) and the
     * hijackState of spawned tasks.
     */
    public boolean direct;
    /**
     * isCancelled() falls back to this when the local flag is clear, and a null value counts as
     * cancelled. onReceiveData also casts it to DownloaderTaskImpl to act as the host of new
     * SectionTasks.
     */
    public final CancelChecker cancelChecker;
    /**
     * Copied onto each SectionTask created in onReceiveData.
     */
    public long baseTime;
    /**
     * Shared with spawned SectionTasks. run() compares it with httpsFailLimit to force a URL
     * switch, and under hijackForce it is compared with the count of usable IP URLs.
     */
    public AtomicInteger hijackCount;
    /**
     * Holds at most one SectionTask per URL for this transport, because onReceiveData only creates
     * one when the URL has no entry yet. The map is shared with each task it creates.
     */
    public Map<TaskUrl, SectionTask> taskByUrl;
    /**
     * Index in stats of the attempt now running, taken from attemptCount before that counter is
     * incremented.
     */
    public volatile int stateIndex;
    /**
     * Shared with spawned tasks. Additions are made while holding the list's own monitor.
     */
    public List<SectionTask> pendingTasks;
    /**
     * Not read here; it is only handed on to spawned SectionTasks.
     */
    public AtomicInteger retryCount;
    /**
     * Makes the setTotalLength call in run() happen at most once for this transport.
     */
    public boolean sizeHijackDone;
    public final TaskRequest urlManager;
    /**
     * True only while request.readData runs. The finally block of transportSection clears it again
     * if reading throws.
     */
    public volatile boolean readingData = false;
    /**
     * The section being transferred. run() replaces it with the divider's next section on every
     * pass, and a null section ends the loop.
     */
    public DataSection section;
    /**
     * Every use in this class casts it to SectionManager.
     */
    public final SectionListener listener;
    /**
     * Set through setRetCode and copied into each new SectionRequest that transportSection builds.
     */
    public volatile int lastRetCode;
    /**
     * Written onto the request's host just before sending. It may be null.
     */
    public String requestHost = null;
    public boolean multiThreadOn;
    /**
     * Set by onReceiveData after a spawned task takes over the section, or by run() when the URL's
     * task needs a retry. The next loop pass consumes it to force a URL switch. While it is set,
     * read ranges are not added to sectionsByUrl.
     */
    public volatile boolean needReschedule = false;
    /**
     * run() waits on this monitor between attempts, and cancel() notifies it so the wait ends at
     * once.
     */
    public final Object waitLock;
    /**
     * Code of the last send, validation or read, where 0 means success. It also drives URL
     * switching and the retry window.
     */
    public int retCode = 0;
    /**
     * Per-URL lists of "start,read" strings, one for each section read without a reschedule. Lists
     * are created lazily under the map's monitor and are synchronized lists themselves.
     */
    public Map<TaskUrl, List<String>> sectionsByUrl;
    public Map<String, String> headers = null;
    /**
     * Result text of the last request, saved in transportSection's finally block before the
     * request is closed.
     */
    public String lastResult;
    /**
     * URL currently in use. run() replaces it through nextUrl or with a host entry's URL.
     */
    public TaskUrl url;
    public final SectionStats stats;
    /**
     * Always cast to DownloaderTaskImpl where it is used, for its divider, split threshold and
     * jump ranges.
     */
    public DownloadTaskHost downloadTask;
    public String failInfo = "";
    /**
     * The live request inside transportSection. It is closed and set to null in the finally block.
     */
    public SectionRequest request;
    /**
     * Set before each send so that cancel() can flag the in-flight request. It is cleared when
     * transportSection ends.
     */
    public SectionRequest currentRequest;
    public boolean cancelled;
    public boolean finished;
    /**
     * Must be true for onReceiveData to spawn a SectionTask.
     */
    public volatile boolean firstRun;
    /**
     * These four flags come from config once at construction, so later config changes do not reach
     * this transport.
     */
    public final boolean hijackFeatureEnabled;
    public final boolean hijackSizeEnabled;
    public final boolean hijackForce;
    public final int httpsFailLimit;
    public boolean optDownload;
    /**
     * Passed into each new SectionRequest. Once setThisThreadOpenDual sets it, only requests built
     * after that call carry it.
     */
    public boolean dualNetwork;

    /**
     * The listener arrives as a SectionManager. The casts elsewhere in the class rely on that.
     */
    public SectionTransport(TaskRequest urlManager, boolean direct, CancelChecker cancelChecker, SectionManager listener,
            HashMap headers, boolean multiThreadOn) {
        this.direct = true;
        request = null;
        cancelled = false;
        finished = false;
        waitLock = new Object();
        // The attempts list starts empty, so transportSection can append to it without a null
        // check.
        SectionStats sectionStats = new SectionStats();
        sectionStats.attemptCount = 0;
        sectionStats.attempts = new ArrayList<>();
        stats = sectionStats;
        // multiThreadOn and direct get defaults here and are then overwritten with the arguments
        // below.
        this.multiThreadOn = true;
        sizeHijackDone = false;
        this.firstRun = true;
        optDownload = false;
        dualNetwork = false;
        hijackFeatureEnabled = ConfigReader.getInt("down_hijack_feature_enable", 0, 1, 1) == 1;
        hijackSizeEnabled = ConfigReader.getInt("down_hijack_size_enable", 0, 1, 1) == 1;
        hijackForce = ConfigReader.getInt("down_hijack_force_feature", 0, 1, 0) == 1;
        httpsFailLimit = ConfigReader.getInt("hijack_failed_cnt_switch_https", 0, 20, 3);
        this.urlManager = urlManager;
        this.direct = direct;
        stats.direct = direct;
        this.cancelChecker = cancelChecker;
        this.listener = listener;
        this.headers = headers;
        this.multiThreadOn = multiThreadOn;
    }

    /**
     * Stores the code in lastRetCode, the live request and, when the request's stream is a
     * StreamTracker.TrackedStream, the stream as well. Requests built later get lastRetCode
     * through transportSection.
     */
    public final void setRetCode(int code) {
        this.lastRetCode = code;
        SectionRequest req = this.request;
        if (req != null) {
            req.retCode = code;
            if (req.inputStream != null) {
                StreamTracker.init();
                InputStream is = req.inputStream;
                if (is instanceof StreamTracker.TrackedStream) {
                    ((StreamTracker.TrackedStream) is).retCode = code;
                }
            }
        }
    }

    /**
     * Records the jump URLs from a request as header-scheduled CDN IP URLs, but only when
     * down_use_jump_schedule is 1 (default 1). Then, whatever the config says, it marks the
     * current network's host entry as jump-enabled. A null request or a null or empty jump list
     * does nothing.
     */
    public final void markJumpUrls(RequestBase req) {
        List<String> jurls;
        if (req == null || (jurls = req.jumpUrls) == null || jurls.size() <= 0) {
            return;
        }
        int useJumpSchedule = ConfigReader.getInt("down_use_jump_schedule", 0, 1, 1);
        if (useJumpSchedule == 1) {
            for (String str : jurls) {
                // Each jump URL is registered under the network name as it stood before the
                // refresh() below. The host-entry lookup uses the refreshed name.
                this.urlManager.addIpUrl(NetworkStatus.networkName, str, TaskUrl.UrlType.Type_CDN_Ip_Http_Header);
            }
        }
        NetworkStatus.refresh();
        String networkName = NetworkStatus.networkName;
        if (!TextUtils.isEmpty(networkName)) {
            TaskRequest.HostEntry entry = this.urlManager.getHostEntry(networkName);
            if (entry != null) {
                entry.jumpEnabled = true;
            }
        }
    }

    /**
     * For a URL whose SectionTask exists and is not done, moves the host task's stored jump ranges
     * into that task. Each entry such as "1000,1999" becomes the range text "1000-1999". Entries
     * without exactly two comma parts are skipped, and a non-numeric part throws
     * NumberFormatException.
     */
    public final void addRedownloadSections(TaskUrl taskUrl) {
        SectionTask task = this.taskByUrl.get(taskUrl);
        if (task != null && !task.done) {
            DownloaderTaskImpl hostImpl = (DownloaderTaskImpl) this.downloadTask;
            if (hostImpl.divider != null) {
                ConcurrentHashMap jumpRanges = hostImpl.jumpRanges;
                List<String> jumpRangeList = (List<String>) jumpRanges.get(taskUrl);
                if (jumpRangeList != null && jumpRangeList.size() > 0) {
                    long receivedLength = hostImpl.divider.getReceivedLength();
                    // Above the split threshold, the received length is snapshotted and committed,
                    // and ranges are only queued in pendingRanges. Below it, each range is handed
                    // to the divider as a new section for download again.
                    boolean willSplit = receivedLength > hostImpl.getSplitThreshold();
                    if (willSplit) {
                        hostImpl.receivedSnapshot = receivedLength;
                        hostImpl.commitReceived();
                        task.taskInfo.receivedState = -1;
                    }
                    for (String str : jumpRangeList) {
                        String[] parts = str.split(",");
                        if (parts.length == 2) {
                            long start = Long.parseLong(parts[0]);
                            long end = Long.parseLong(parts[1]);
                            String rangeStr = "" + start + "-" + end;
                            DataSection ds = new DataSection(hostImpl.divider, start, start, start, end);
                            if (willSplit) {
                                task.taskInfo.pendingRanges.add(rangeStr);
                            } else {
                                hostImpl.divider.addRedownloadSection(ds);
                                task.taskInfo.redownloadRanges.add(rangeStr);
                            }
                        }
                    }
                    // The URL's entry is removed after processing, so the same ranges are not
                    // handed over twice.
                    jumpRanges.remove(taskUrl);
                }
            }
        }
    }

    /**
     * Sends the request for the current section and reads its data.
     * Returns true when the transport should stop, false when it should try again.
     */
    public final boolean transportSection(RetryState state) {
        try {
            // RetryState outlives this call, so once range mode is turned off here it stays off
            // for later attempts until a -59 result turns it back on.
            if (state.useRange && !NetworkStatus.chunkEnabled) {
                state.useRange = false;
            }
            // Range mode passes a 524288-byte limit to toByteRange, otherwise -1. The second
            // argument tells it whether the task's total length is known, where -1 means unknown.
            int rangeLimit = state.useRange ? 524288 : -1;
            DataSection.ByteRange range = this.section.toByteRange(rangeLimit,
                    ((SectionManager) this.listener).task.knownLength != -1L);
            TaskUrl taskUrl = this.url;
            // A fresh request is built for every attempt, with this transport as its callback.
            SectionRequest sectionRequest = new SectionRequest(taskUrl, this.headers, range, state.useRange, this,
                    taskUrl.host, this.urlManager, 1, this.dualNetwork);
            this.request = sectionRequest;
            int code = sectionRequest.retCode = this.lastRetCode;
            if (sectionRequest.inputStream != null) {
                StreamTracker.init();
                InputStream is = sectionRequest.inputStream;
                if (is instanceof StreamTracker.TrackedStream) {
                    ((StreamTracker.TrackedStream) is).retCode = code;
                }
            }
            SectionRequest current = this.request;
            current.host = this.requestHost;
            // The request is published before the cancel check so that cancel() can flag it while
            // send() blocks.
            this.currentRequest = current;
            if (isCancelled()) {
                return true;
            }
            // Post-increment: the first attempt gets index 0 and attemptCount becomes 1.
            this.stateIndex = this.stats.attemptCount++;
            SectionStats.Attempt attempt = new SectionStats.Attempt(this.stateIndex, this.url);
            // state.startTime is set once per run(), so prepareCost and responseCost grow with
            // each retry rather than measuring one attempt.
            attempt.prepareCost = SystemClock.elapsedRealtime() - state.startTime;
            attempt.useRange = state.useRange;
            attempt.sectionText = this.section.toString();
            attempt.rangeText = range.toString();
            long sendStart = SystemClock.elapsedRealtime();
            this.request.send();
            if (isCancelled()) {
                return true;
            }
            RequestBase sent = this.request;
            int sendCode = this.retCode = sent.resultCode;
            this.failInfo = sent.failInfo;
            long startTime = state.startTime;
            attempt.sendRetCode = sendCode;
            attempt.responseCost = SystemClock.elapsedRealtime() - startTime;
            RequestBase response = this.request;
            attempt.remoteIp = response.remoteIp;
            attempt.localIp = response.localIp;
            attempt.redirectCount = response.redirectCount;
            attempt.dnsCost = response.dnsCost;
            attempt.connectCost = response.connectCost;
            attempt.contentLength = response.contentLength;
            attempt.responseCode = response.responseCode;
            attempt.eTag = response.eTag;
            attempt.lastModified = response.lastModified;
            attempt.headerInfo = response.getHeaderInfo();
            attempt.networkInfo = this.request.getNetworkInfo();
            ArrayList attempts = this.stats.attempts;
            // At most 20 attempts are kept for the log, while attemptCount keeps counting past
            // that.
            if (attempts.size() < 20) {
                attempts.add(attempt);
            }
            // Without a known length, send the request once more without a byte range
            if (this.retCode == -53 && ((SectionManager) this.listener).task.knownLength == -1L) {
                long retryStart = state.startTime;
                boolean useRange = state.useRange;
                TaskUrl retryUrl = this.url;
                // The first request is closed before its replacement is built. The replacement's
                // record has an empty rangeText and no sendRetCode. The validation and read
                // results below are written onto the first attempt's record, not onto this one.
                this.request.close();
                SectionRequest retryRequest = new SectionRequest(retryUrl, this.headers, null, useRange, this,
                        retryUrl.host, this.urlManager, 1, this.dualNetwork);
                this.request = retryRequest;
                this.currentRequest = retryRequest;
                if (isCancelled()) {
                    return true;
                }
                this.stateIndex = this.stats.attemptCount++;
                SectionStats.Attempt retryAttempt = new SectionStats.Attempt(this.stateIndex, this.url);
                retryAttempt.prepareCost = SystemClock.elapsedRealtime() - retryStart;
                retryAttempt.useRange = useRange;
                retryAttempt.sectionText = this.section.toString();
                retryAttempt.rangeText = "";
                this.request.send();
                if (isCancelled()) {
                    return true;
                }
                RequestBase resent = this.request;
                this.retCode = resent.resultCode;
                this.failInfo = resent.failInfo;
                retryAttempt.responseCost = SystemClock.elapsedRealtime() - retryStart;
                RequestBase retryResponse = this.request;
                retryAttempt.remoteIp = retryResponse.remoteIp;
                retryAttempt.localIp = retryResponse.localIp;
                retryAttempt.redirectCount = retryResponse.redirectCount;
                retryAttempt.dnsCost = retryResponse.dnsCost;
                retryAttempt.connectCost = retryResponse.connectCost;
                retryAttempt.contentLength = retryResponse.contentLength;
                retryAttempt.responseCode = retryResponse.responseCode;
                retryAttempt.eTag = retryResponse.eTag;
                retryAttempt.lastModified = retryResponse.lastModified;
                retryAttempt.headerInfo = retryResponse.getHeaderInfo();
                retryAttempt.networkInfo = this.request.getNetworkInfo();
                ArrayList retryAttempts = this.stats.attempts;
                if (retryAttempts.size() < 20) {
                    retryAttempts.add(retryAttempt);
                }
            }
            // When the unranged resend happened, this covers both sends.
            long sendCost = SystemClock.elapsedRealtime() - sendStart;
            Logger2.logInfo("halley-downloader-SectionTransport",
                    "Direct:" + this.direct + " send req retCode:" + this.retCode + ",msg:" + this.failInfo);
            int result = this.retCode;
            // On failure, -59 turns range mode on and keeps the URL, and any other code switches
            // URL. The wait is 0 if the send took over 10 s, 3000 ms for -16, -15 or -77, and 1000
            // ms otherwise. Example: -15 after a 2 s send gives needSwitchUrl true and waitMillis
            // 3000.
            if (result != 0) {
                if (result == -59) {
                    state.useRange = true;
                    state.needSwitchUrl = false;
                } else {
                    state.needSwitchUrl = true;
                }
                if (sendCost > 10000L) {
                    state.waitMillis = 0;
                } else if (result == -16 || result == -15 || result == -77) {
                    state.waitMillis = 3000;
                } else {
                    state.waitMillis = 1000;
                }
            } else {
                state.waitMillis = 1000;
                // Jump URLs are recorded only when the URL manager reports that scheduling is
                // needed.
                if (this.urlManager.needSchedule(false)) {
                    markJumpUrls(this.request);
                }
                if (isCancelled()) {
                    return true;
                }
                SectionListener sectionListener = this.listener;
                // Summarises the response headers for the manager's check. hasJump is true when
                // the request followed any jump URL.
                RequestInfo info = new RequestInfo();
                info.url = this.url;
                info.contentRange = this.request.getContentRange();
                RequestBase valid = this.request;
                info.contentLength = valid.contentLength;
                info.hasJump = valid.jumpRecord.urls.size() > 0;
                RequestBase validHeaders = this.request;
                info.eTag = validHeaders.eTag;
                info.lastModified = validHeaders.lastModified;
                info.contentType = validHeaders.contentType;
                // The manager's code selects the path: 0 reads data, a negative code is a failure
                // that switches URL, and a positive code keeps the URL without reading.
                ResponseResult validResult = ((SectionManager) sectionListener).onValidResponse(this, info);
                Logger2.logInfo("halley-downloader-SectionTransport",
                        "Direct:" + this.direct + " onValidResponse:" + validResult.code + "," + validResult.message);
                if (isCancelled()) {
                    return true;
                }
                int validCode = validResult.code;
                attempt.validCode = validCode;
                if (validCode == 0) {
                    // Clearing retryTime makes run() start a new retry window on its next pass,
                    // and the read gets no wait.
                    state.retryTime = 0L;
                    state.waitMillis = 0;
                    state.pendingSwitch = false;
                    if (isCancelled()) {
                        return true;
                    }
                    Logger2.logInfo("halley-downloader-SectionTransport",
                            "Direct:" + this.direct + " start readData for section:" + this.section);
                    this.readingData = true;
                    // readData is given this transport as its callback, and this thread stays
                    // blocked until it returns.
                    this.request.readData(this);
                    this.readingData = false;
                    RequestBase read = this.request;
                    this.retCode = read.resultCode;
                    this.failInfo = read.failInfo;
                    Logger2.logInfo("halley-downloader-SectionTransport",
                            "Direct:" + this.direct + " readData retCode:" + this.retCode + ",failInfo:"
                            + this.failInfo);
                    attempt.readRetCode = this.retCode;
                    attempt.sectionAfterRead = this.section.toString();
                    attempt.totalCost = SystemClock.elapsedRealtime() - state.startTime;
                    // readCost is -1 when firstDataTime was never set.
                    if (this.request.firstDataTime > 0L) {
                        attempt.readCost = SystemClock.elapsedRealtime() - this.request.firstDataTime;
                    } else {
                        attempt.readCost = -1L;
                    }
                    // Records what this section actually received. For example, start 0 with read
                    // 4096 adds "0,4096", and a section that read nothing adds nothing. The map
                    // lock covers only the get-or-create step, because the list is synchronized
                    // itself.
                    if (!this.needReschedule) {
                        List<String> list;
                        synchronized (this.sectionsByUrl) {
                            list = this.sectionsByUrl.get(this.url);
                            if (list == null) {
                                list = Collections.synchronizedList(new ArrayList<>());
                                this.sectionsByUrl.put(this.url, list);
                            }
                        }
                        if (this.section.read > this.section.start) {
                            list.add(this.section.start + "," + this.section.read);
                        }
                    }
                    // The threshold is the count of IP URLs for the current network (1 with no
                    // host entry), minus one for the primary and one for the backup if either has
                    // an IP address, and never below 1. Example: 3 IP URLs and only the primary
                    // with an IP gives 2, so 2 or more hijack failures end the transport with -75.
                    if (this.hijackForce) {
                        int failCount = this.hijackCount.get();
                        TaskRequest manager = this.urlManager;
                        TaskRequest.HostEntry entry = (TaskRequest.HostEntry) manager.hostEntries.get(NetworkStatus.networkName);
                        int size;
                        if (entry != null) {
                            size = entry.getIpUrls().size();
                        } else {
                            size = 1;
                        }
                        if (!TextUtils.isEmpty(manager.primaryUrl.ipAddress)) {
                            size--;
                        }
                        TaskUrl backup = manager.backupUrl;
                        if (backup != null && !TextUtils.isEmpty(backup.ipAddress)) {
                            size--;
                        }
                        if (failCount >= (size <= 0 ? 1 : size)) {
                            this.retCode = -75;
                            return true;
                        }
                    }
                    if (this.retCode != 0) {
                        state.needSwitchUrl = true;
                    } else {
                        state.needSwitchUrl = false;
                    }
                } else if (validCode < 0) {
                    this.retCode = validCode;
                    this.failInfo = validResult.message;
                    state.needSwitchUrl = true;
                } else {
                    // A positive validation code leaves retCode at the send's 0 and keeps the URL.
                    state.needSwitchUrl = false;
                }
            }
            // A validCode of 0 clears pendingSwitch for this call only, so the read that followed
            // it is not timed against the retry window; the flag is set again here, and a later
            // failure gives up once the window that the valid response restarted runs out.
            if (!state.pendingSwitch) {
                state.pendingSwitch = true;
                // A false return sends run() round again: it waits waitMillis, maybe switches URL,
                // and takes a section from the divider again.
                return false;
            }
            // Give up on the section once retries for the current error have run too long
            long now = SystemClock.elapsedRealtime();
            long retryTime = state.retryTime;
            // The window runs from retryTime. Any code gives up after 60 s. -16, -15 and -77 give
            // up after 20 s. The listed codes and any positive HTTP code other than 200 or 206
            // give up after 10 s. -15 is also bounded by RetryConfig.timeoutRetryWindow. Example:
            // 503 at 12 s returns true.
            if (now - retryTime <= 60000L) {
                int failCode = this.retCode;
                boolean timeoutCode = failCode == -16 || failCode == -15 || failCode == -77;
                if (!timeoutCode || now - retryTime <= 20000L) {
                    boolean shortRetry = failCode == -76 || failCode == -73 || failCode == -71 || failCode == -68
                            || failCode == -51 || failCode == -44 || failCode == -43 || failCode == -11
                            || failCode == -10 || failCode == -56 || failCode == -55 || failCode == -54
                            || (failCode > 0 && failCode != 200 && failCode != 206);
                    if (shortRetry && now - retryTime > 10000L) {
                        return true;
                    }
                    if (failCode != -15 || now - retryTime <= RetryConfig.timeoutRetryWindow) {
                        // -51 on a CDN domain URL sleeps 1 s and then gives up. This sleep is not
                        // on waitLock, so cancel() does not shorten it.
                        if (failCode != -51 || this.url.type != TaskUrl.UrlType.Type_CDN_Domain) {
                            return false;
                        }
                        SystemClock.sleep(1000L);
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            this.retCode = -61;
            this.failInfo = MiscUtil.getStackTraceString(e);
            return true;
        } finally {
            this.readingData = false;
            ((SectionManager) this.listener).onTransportEnd(this);
            this.currentRequest = null;
            RequestBase finishedRequest = this.request;
            if (finishedRequest != null) {
                this.lastResult = finishedRequest.getResult();
                this.request.close();
                this.request = null;
            }
        }
    }

    /**
     * Receives each chunk of count bytes and returns false to stop reading. It may first spawn a
     * SectionTask for this URL, or hand the section to an active task and stop. Otherwise it trims
     * the chunk to the section end and passes it to the manager.
     */
    public final boolean onReceiveData(boolean headRequest, int count, byte[] data) {
        int length = count;
        // The head-request flag only turns on this debug log here, and it is passed on to
        // dispatchData.
        if (headRequest) {
            StringBuilder sb = new StringBuilder();
            sb.append("is direct:");
            sb.append(this.direct);
            sb.append(",onReceiveData...len:");
            sb.append(length);
            sb.append(",section:");
            sb.append(this.section);
            Logger2.logDebug("TAG", sb.toString());
        }
        TaskUrl currentUrl = this.url;
        // A task is spawned only when the total length is positive, candidates exist, extraTag is
        // set, the URL has no task yet, firstRun and multiThreadOn are true, and the hijack
        // feature is enabled.
        if (this.urlManager.totalLength > 0L) {
            ArrayList sourceUrls = this.urlManager.getCandidates();
            if (sourceUrls != null && sourceUrls.size() > 0 && !TextUtils.isEmpty(this.urlManager.extraTag)
                    && currentUrl != null && this.taskByUrl.get(currentUrl) == null && this.firstRun
                    && this.multiThreadOn && this.hijackFeatureEnabled) {
                DownloaderTaskImpl hostImpl = (DownloaderTaskImpl) this.cancelChecker;
                TaskRequest manager = this.urlManager;
                TaskUrl taskUrl = this.url;
                // The task starts with retCode -88 and -1 in its state fields. It shares this
                // transport's lists, map and counters and reports back to this transport as
                // listener.
                SectionTask task = new SectionTask(0);
                task.needRetry = false;
                task.active = false;
                task.done = false;
                SectionTask.TaskInfo info = new SectionTask.TaskInfo();
                info.direct = -1;
                info.resultCode = -1;
                info.stateIndex = -1;
                info.records = new ArrayList<>();
                info.message = "";
                info.redownloadRanges = new ArrayList<>();
                info.pendingRanges = new ArrayList<>();
                info.detail = "";
                task.taskInfo = info;
                task.baseTime = 0L;
                task.message = "";
                task.retCode = -88;
                task.hijackForce = false;
                task.hijackState = -1;
                task.stateIndex = -1;
                task.host = hostImpl;
                task.urlManager = manager;
                task.candidates = manager.getCandidates();
                task.url = taskUrl;
                task.pendingTasks = this.pendingTasks;
                task.taskByUrl = this.taskByUrl;
                task.listener = this;
                task.hijackForce = this.hijackForce;
                task.retryCount = this.retryCount;
                task.hijackCount = this.hijackCount;
                synchronized (this.pendingTasks) {
                    this.pendingTasks.add(task);
                }
                this.taskByUrl.put(this.url, task);
                task.baseTime = this.baseTime;
                // The shared executor is created lazily on first use.
                ExecutorHolder holder = ExecutorHolder.getInstance();
                if (holder.executor == null) {
                    holder.init();
                }
                Future future = holder.executor.submit(task);
                task.future = new ExecutorHolder.TaskFuture(future);
                // hijackState and stateIndex on both the task and its info are set after
                // submission: 1 for a non-direct transport, and the current attempt index.
                int isHijack = !this.direct ? 1 : 0;
                int thisState = this.stateIndex;
                task.hijackState = isHijack;
                task.stateIndex = thisState;
                info.direct = isHijack;
                info.stateIndex = thisState;
            }
        }
        // When this URL's task is active and unfinished, the bytes this section has received so
        // far, such as start 2048 read 6144 giving "2048-6144", are given to that task.
        SectionTask task2 = this.taskByUrl.get(this.url);
        if (task2 != null && task2.active && !task2.done) {
            DataSection section = this.section;
            DownloaderTaskImpl hostImpl2 = (DownloaderTaskImpl) this.downloadTask;
            TaskDivider divider = hostImpl2.divider;
            if (divider != null) {
                long receivedLength = divider.getReceivedLength();
                boolean willSplit = receivedLength > hostImpl2.getSplitThreshold();
                long startPosition = section.start;
                long endPosition = section.read;
                String rangeStr = "" + startPosition + "-" + endPosition;
                // Above the split threshold, the range is only queued in pendingRanges and this
                // chunk is still dispatched below.
                if (willSplit) {
                    hostImpl2.receivedSnapshot = receivedLength;
                    hostImpl2.commitReceived();
                    SectionTask.TaskInfo info2 = task2.taskInfo;
                    info2.receivedState = -1;
                    info2.pendingRanges.add(rangeStr);
                } else {
                    // Below the threshold, the divider gets the range for download again and
                    // reading stops. needReschedule makes run() switch URL on its next pass.
                    DataSection ds = new DataSection(hostImpl2.divider, startPosition, startPosition, startPosition, endPosition);
                    hostImpl2.divider.addRedownloadSection(ds);
                    task2.taskInfo.redownloadRanges.add(rangeStr);
                    this.needReschedule = true;
                    return false;
                }
            }
        }
        if (this.listener == null) {
            Logger2.logError("halley-downloader-SectionTransport", "listener in Ant is null.");
            return true;
        }
        boolean hasMoreData = true;
        // Trims the last chunk to the section end. Example: read 900, end 1000, count 200 gives
        // length 100 and a final false.
        if (this.section.read + length >= this.section.end) {
            length = (int) (this.section.end - this.section.read);
            hasMoreData = false;
        }
        // The non-short-circuit & means the trimmed last chunk is still dispatched before false is
        // returned.
        boolean ok = ((SectionManager) this.listener).dispatchData(this, this.section.read, data, length, headRequest)
                & hasMoreData;
        if (!ok) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("is direct:");
            sb2.append(this.direct);
            sb2.append(",stop read data...len:");
            sb2.append(length);
            sb2.append(",section:");
            sb2.append(this.section);
            Logger2.logDebug("TAG", sb2.toString());
        }
        return ok;
    }

    /**
     * Worker loop: it optionally schedules resources, waits, chooses a URL, takes the next section
     * and transfers it, until cancellation, no section is left, or transportSection gives up. The
     * manager is told when the loop ends.
     */
    @Override // java.lang.Runnable
    public final void run() {
        this.stats.startTime = System.currentTimeMillis();
        // needSwitchUrl starts true so the first pass obtains a URL from nextUrl, and waitMillis 0
        // means no delay before the first attempt.
        RetryState state = new RetryState();
        state.needSwitchUrl = true;
        state.pendingSwitch = true;
        state.useRange = false;
        state.retryTime = 0L;
        state.startTime = SystemClock.elapsedRealtime();
        state.waitMillis = 0;
        boolean newUrlTried = false;
        while (true) {
            // forceSwitch forces at most one extra URL switch per run(), tracked by newUrlTried.
            if (this.urlManager.forceSwitch && !newUrlTried) {
                state.needSwitchUrl = true;
                newUrlTried = true;
            }
            if (isCancelled()) {
                break;
            }
            if (!this.direct) {
                try {
                    if (ResScheduleConfig.get().enabled) {
                        // scheduleStartTime is stamped only the first time. When scheduling is
                        // needed, the thread waits at most 20 s on the latch given to the
                        // callback. The cache is skipped when forceSwitch is set.
                        int timeout = ConfigReader.getInt("down_res_sche_timeout", 1000, 60000, 15000);
                        TaskRequest taskRequest = this.urlManager;
                        if (taskRequest.scheduleStartTime == -1L) {
                            taskRequest.scheduleStartTime = SystemClock.elapsedRealtime();
                        }
                        if (taskRequest.needSchedule(true)) {
                            CountDownLatch latch = new CountDownLatch(1);
                            TaskRequest.ResScheduleCallback callback = taskRequest.new ResScheduleCallback(latch);
                            Logger2.logInfo("halley-downloader-DownloadUrlMgr",
                                    "start resSchedule url:" + taskRequest.primaryUrl.url);
                            boolean useCache = !taskRequest.forceSwitch;
                            ResScheduler.requestSchedule(taskRequest.primaryUrl.url, taskRequest.sourceType, callback,
                                    timeout, useCache);
                            try {
                                long time = SystemClock.elapsedRealtime();
                                latch.await(20000L, TimeUnit.MILLISECONDS);
                                Logger2.logDebug("halley-downloader-DownloadUrlMgr",
                                        "resSchedule time:" + (SystemClock.elapsedRealtime() - time));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (this.multiThreadOn && this.hijackSizeEnabled && !this.sizeHijackDone) {
                        ((DownloaderTaskImpl) this.downloadTask).setTotalLength(this.urlManager.totalLength);
                        this.sizeHijackDone = true;
                    }
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
            // A non-direct transport with multi-thread mode off ends here, after the scheduling
            // step.
            if (isCancelled() || (!this.direct && !this.multiThreadOn)) {
                break;
            }
            if (state.waitMillis > 0) {
                synchronized (this.waitLock) {
                    try {
                        // The timed wait returns early when cancel() calls notifyAll on waitLock.
                        this.waitLock.wait(state.waitMillis);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (isCancelled()) {
                break;
            }
            // Opens the retry window if none is running. transportSection resets it to 0 after
            // each valid response.
            if (state.retryTime == 0L) {
                state.retryTime = SystemClock.elapsedRealtime();
            }
            boolean doReschedule;
            // A pending reschedule is consumed once. It forces a switch and is passed on to
            // nextUrl.
            if (this.needReschedule) {
                state.needSwitchUrl = true;
                this.needReschedule = false;
                doReschedule = true;
            } else {
                doReschedule = false;
            }
            DataSection sectionForHijack = null;
            StringBuilder builder;
            String message;
            if (state.needSwitchUrl) {
                // The error-based switch flag is set by 404, -10, -11 or -55, or by the hijack
                // failure count reaching httpsFailLimit.
                boolean switchForError404 = this.retCode == 404 || this.retCode == -10 || this.retCode == -11
                        || this.retCode == -55;
                boolean switchForHttps = this.hijackCount.get() >= this.httpsFailLimit;
                this.url = this.urlManager.nextUrl(NetworkStatus.networkName, this.url, this.direct, false,
                        doReschedule, switchForError404 || switchForHttps, this.optDownload);
                // With down_use_https not 1, an HTTPS socket-schedule URL is replaced by asking
                // nextUrl again with its fourth argument true.
                if (ConfigReader.getInt("down_use_https", 0, 1, 1) != 1) {
                    TaskUrl switched = this.url;
                    if (switched.type == TaskUrl.UrlType.Type_CDN_Ip_Socket_Schedule_Https) {
                        this.url = this.urlManager.nextUrl(NetworkStatus.networkName, switched, this.direct, true,
                                doReschedule, false, this.optDownload);
                    }
                }
                builder = new StringBuilder("Direct:");
                builder.append(this.direct);
                message = " switch url... type:";
            } else {
                TaskUrl.UrlType type = this.url.type;
                TaskUrl.UrlType domainType = TaskUrl.UrlType.Type_CDN_Domain;
                // Without a switch, CDN domain and Outer URLs are replaced by the host entry's
                // domainUrl and Src domain URLs by its ipUrl. Other types, or a missing entry or
                // URL, keep the current URL.
                if (type != domainType && type != TaskUrl.UrlType.Type_Outer && type != TaskUrl.UrlType.Type_Src_Domain) {
                    builder = new StringBuilder("Direct:");
                    builder.append(this.direct);
                    message = " do not switch...type:";
                } else {
                    TaskRequest.HostEntry entry = this.urlManager.getHostEntry(NetworkStatus.networkName);
                    TaskUrl match;
                    if (entry == null) {
                        match = null;
                    } else if (type != domainType && type != TaskUrl.UrlType.Type_Outer) {
                        match = entry.ipUrl;
                    } else {
                        match = entry.domainUrl;
                    }
                    if (match != null) {
                        this.url = match;
                    }
                    builder = new StringBuilder("Direct:");
                    builder.append(this.direct);
                    message = " switch for domain to url... type:";
                }
            }
            Logger2.logDebug("halley-downloader-SectionTransport",
                    builder.append(message).append(this.url.type).append(",url:").append(this.url.url).toString());
            Logger2.logInfo("currentUrl", "currentUrl after: " + this.url.url);
            SectionTask task = this.taskByUrl.get(this.url);
            // If this URL's task wants a retry and candidates remain, the pass only sets
            // needReschedule so that the next pass switches URL.
            if (task != null && task.needRetry && this.urlManager.getCandidateCount() > 0 && !task.done) {
                this.needReschedule = true;
            } else {
                SectionManager manager = (SectionManager) this.listener;
                // A section is taken only when the manager allows switching and the task enables
                // next sections. Otherwise section becomes null and the loop ends.
                if (manager.canSwitchSection(this) && manager.task.nextSectionEnabled) {
                    sectionForHijack = manager.task.divider.getNextSection();
                }
                this.section = sectionForHijack;
                if (this.section == null || transportSection(state)) {
                    break;
                }
            }
        }
        Logger2.logSummary("halley-downloader-SectionTransport",
                "Transport finish on retCode:" + this.retCode + ",msg:" + this.failInfo);
        // finished is set before the manager is notified. totalCost uses wall-clock time, like
        // startTime.
        this.finished = true;
        this.stats.totalCost = System.currentTimeMillis() - this.stats.startTime;
        try {
            ((SectionManager) this.listener).finishTransport(this);
        } catch (Throwable e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Marks the transport and its in-flight request as cancelled and wakes run() from its wait.
     * Loops and reads then stop at their next isCancelled check.
     */
    public final void cancel() {
        try {
            this.cancelled = true;
            SectionRequest req = this.currentRequest;
            if (req != null) {
                req.cancelled = true;
            }
            synchronized (this.waitLock) {
                this.waitLock.notifyAll();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Joins the stored attempts, at most 20 of them, each followed by ";". Two attempts give
     * "a;b;".
     */
    public final String getSectionLog() {
        SectionStats sectionStats = this.stats;
        if (sectionStats == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        ArrayList<SectionStats.Attempt> arrayList = sectionStats.attempts;
        int i = arrayList.size();
        for (int i2 = 0; i2 < i; i2++) {
            SectionStats.Attempt attempt = arrayList.get(i2);
            sb.append(attempt);
            sb.append(";");
        }
        return sb.toString();
    }

    public final void setThisThreadOpenDual() {
        this.dualNetwork = true;
        Logger2.logInfo("DualNetworkManager", "setThisThreadOpenDual, isMultiTheadDownOpen=" + DualNetConfig.get().enabled
                + "; isOptDownload=" + this.optDownload + "; isDirectDownload=" + this.direct);
    }

    /**
     * Builds a comma-separated record with the stage (0 direct, 1 otherwise), lastResult and
     * retCode at fixed positions. Example: direct, result "x", code -15 gives
     * "0,,,x,,,,,,,,,,,-15,,,;". A null lastResult appears as "null".
     */
    public final String getReportInfo() {
        String stageText = "" + (this.direct ? 0 : 1);
        String resultText = "" + this.lastResult;
        String codeText = "" + this.retCode;
        return stageText + ",,," + resultText + ",,,,,,,,,,," + codeText + ",,,;";
    }

    @Override
    public final boolean isCancelled() {
        if (this.cancelled) {
            return true;
        }
        CancelChecker checker = this.cancelChecker;
        if (checker != null) {
            return checker.isCancelled();
        }
        Logger2.logError("halley-downloader-SectionTransport", "cancelChecker is null");
        return true;
    }

    /**
     * Retry decisions that one run() shares across its calls to transportSection.
     */
    public final class RetryState {
        /**
         * Makes the next pass choose a URL through nextUrl instead of keeping or mapping the
         * current one.
         */
        public boolean needSwitchUrl;
        /**
         * Cleared by a successful validation and set again before transportSection returns. While
         * false, the call returns false without checking the retry window.
         */
        public boolean pendingSwitch;
        /**
         * Sets whether requests ask for a byte range and whether a range limit is used.
         */
        public boolean useRange;
        /**
         * Start of the current retry window in elapsedRealtime ms, where 0 means run() opens a new
         * window on its next pass.
         */
        public long retryTime;
        /**
         * Set once when run() starts. It is the base for the attempts' prepare, response and total
         * costs.
         */
        public long startTime;
        /**
         * Milliseconds run() waits on waitLock before the next attempt, where 0 means no wait.
         */
        public int waitMillis;

        public RetryState() {
        }
    }

    /**
     * Response details handed to SectionManager.onValidResponse to decide whether the body should
     * be read.
     */
    public final class RequestInfo {
        public TaskUrl url;
        public String contentRange;
        public long contentLength;
        public boolean hasJump;
        public String eTag;
        public String lastModified;
        public String contentType;
    }
}
