/*
 * Bridges native network probes to Java detect tasks. Tasks register under their info's task key,
 * and each static checker callback looks that key up, checks the task's type, wraps the raw
 * measurements in the matching result bean and passes it to the task's onResult. The registry
 * holds weak references, so it never keeps a task alive. init must load the native library before
 * any native method is called.
 */
package com.dallevex.mtp.torrito.jni;

import com.dallevex.mtp.torrito.bean.result.BaseResInfo;
import com.dallevex.mtp.torrito.bean.result.HttpResInfo;
import com.dallevex.mtp.torrito.bean.result.PingResInfo;
import com.dallevex.mtp.torrito.bean.result.TcpResInfo;
import com.dallevex.mtp.torrito.bean.result.UdpResInfo;
import com.dallevex.mtp.torrito.task.BaseDetectTask;
import com.dallevex.mtp.torrito.task.impl.HttpDetectTask;
import com.dallevex.mtp.torrito.task.impl.PingTask;
import com.dallevex.mtp.torrito.task.impl.TcpTask;
import com.dallevex.mtp.torrito.task.impl.UdpTask;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * detect jni
 */
public class DetectJni {
    /**
     * Maps task key to a weak task reference; registering another task with the same key replaces
     * the first, and unregistering removes whatever is stored under that key.
     */
    private static final ConcurrentHashMap<String, WeakReference<BaseDetectTask>> runningTaskMap;
    public DetectJni() {
    }
    public static native void checkUdp(String taskKey, String host, String ip, int port, int timeout, String payload, String extra, int flags);
    public static native void checkTcp(String taskKey, String host, String ip, int port, int timeout, String payload, String extra, int flags);
    public static native void checkPing(String taskKey, String host, long timeout, int count, int size);
    /**
     * Without this load, calling any native check throws UnsatisfiedLinkError.
     */
    public static void init() {
        System.loadLibrary("hyclouddetect");
    }
    /**
     * Only a weak reference is stored, so the caller must keep the task reachable until its result
     * is delivered.
     */
    public static void registerTask(BaseDetectTask task) {
        runningTaskMap.put(task.getInfo().getTaskKey(), new WeakReference(task));
    }
    public static void unregisterTask(BaseDetectTask task) {
        runningTaskMap.remove(task.getInfo().getTaskKey());
    }
    public static void onTcpCheckerCallback(
            String key, int code, long tcpConnSpend, long tcpRecvSpend,
            long totalSpend, long costSpend, String host, String dstIp, String errmsg) {
        WeakReference<BaseDetectTask> ptr = (WeakReference<BaseDetectTask>)runningTaskMap.get(key);
        // The key was never registered or has already been unregistered, so there is nothing to
        // deliver.
        if (ptr == null) {
            return;
        }
        BaseDetectTask task = ((BaseDetectTask)ptr.get());
        // If the task was collected, get returns null and fails instanceof, so the result is
        // dropped, as it is when the key belongs to another task type.
        if (task instanceof TcpTask) {
            BaseResInfo baseResInfo = new BaseResInfo();
            baseResInfo.setSampleResCode(code);
            baseResInfo.setDstIp(dstIp);
            baseResInfo.setErrorMessage(errmsg);
            // The argument order differs from the parameter order: receive time, total, cost, then
            // connect time.
            task.onResult(
                    new TcpResInfo(baseResInfo, tcpRecvSpend, totalSpend, costSpend, tcpConnSpend));
        }
    }

    public static void onUdpCheckerCallback(
            String key, int code, long tcpConnSpend, long tcpRecvSpend, long totalSpend,
            long costSpend, String host, String dstIp, String errmsg) {
        WeakReference<BaseDetectTask> ptr = (WeakReference<BaseDetectTask>)runningTaskMap.get(key);
        if (ptr == null) {
            return;
        }
        BaseDetectTask task = ((BaseDetectTask)ptr.get());
        // Same flow as the TCP callback, but only UdpTask instances get a UdpResInfo, with the
        // timing values passed in the same reordered sequence.
        if (task instanceof UdpTask) {
            BaseResInfo baseResInfo = new BaseResInfo();
            baseResInfo.setSampleResCode(code);
            baseResInfo.setDstIp(dstIp);
            baseResInfo.setErrorMessage(errmsg);
            task.onResult(
                    new UdpResInfo(baseResInfo, tcpRecvSpend, totalSpend, costSpend, tcpConnSpend));
        }

    }

    public static void onPingCheckerCallback(
            String key, int code, float min, float max, float avg,
            float mdev, long startTime, long costSpend, String dstIp, String errmsg) {
        WeakReference<BaseDetectTask> ptr = (WeakReference<BaseDetectTask>)runningTaskMap.get(key);
        if (ptr == null) {
            return;
        }
        BaseDetectTask task = ((BaseDetectTask)ptr.get());
        if (task instanceof PingTask) {
            BaseResInfo baseResInfo = new BaseResInfo();
            baseResInfo.setSampleResCode(code);
            baseResInfo.setDstIp(dstIp);
            baseResInfo.setErrorMessage(errmsg);
            // Arguments go max, avg, mdev, min, startTime, then costSpend + startTime; for
            // example, a start of 1000 and a cost of 250 give 1250.
            task.onResult(
                    new PingResInfo(
                            baseResInfo,
                            max,
                            avg,
                            mdev,
                            min,
                            startTime,
                            costSpend + startTime));
        }

    }

    public static void onHttpCheckerCallback(
            String key, Integer code, Integer status, Integer loadTime, Long total,
            Long cost, Long dns, Long connect, Long firstbyte, String responseHeader,
            String dstIp, String errmsg, String responseBody) {
        WeakReference<BaseDetectTask> ptr = (WeakReference<BaseDetectTask>)runningTaskMap.get(key);
        if (ptr == null) {
            return;
        }
        BaseDetectTask task = ((BaseDetectTask)ptr.get());
        if (task instanceof HttpDetectTask) {
            // The HTTP task receives its result as a one-element list rather than a bare bean.
            List<HttpResInfo> list = new ArrayList();
            BaseResInfo baseResInfo = new BaseResInfo();
            // Nulls are replaced with defaults: -1 for the sample code, 0 or 0L for numeric fields
            // and an empty string for text, so HttpResInfo never receives null.
            baseResInfo.setSampleResCode(code == null ? -1 : code.intValue());
            baseResInfo.setDstIp(dstIp == null ? "" : dstIp);
            baseResInfo.setErrorMessage(errmsg == null ? "" : errmsg);
            HttpResInfo httpResInfo =
                    new HttpResInfo(
                            baseResInfo,
                            connect == null ? 0L : connect,
                            cost == null ? 0L : cost,
                            dns == null ? 0L : dns,
                            total == null ? 0L : total,
                            firstbyte == null ? 0L : firstbyte,
                            status == null ? 0 : status,
                            responseHeader == null ? "" : responseHeader,
                            loadTime == null ? 0 : loadTime,
                            responseBody == null ? "" : responseBody);
            list.add(httpResInfo);
            task.onResult(list);
        }

    }
    static {
        // The registry is created once at class initialization, so tasks can register before init
        // loads the library.
        runningTaskMap = new ConcurrentHashMap();
    }
}
