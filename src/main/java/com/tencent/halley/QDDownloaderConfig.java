/*
 * Applies downloader settings through a builder whose setters write straight into process-wide
 * singletons and static fields the moment they are called. build() then returns an empty
 * QDDownloaderConfig that holds no state. Because every setting lands in shared state, it takes
 * effect at once, and a later call overwrites an earlier one no matter which Builder made it. Some
 * setters also act on live work: speed limits are pushed to tasks, category limits can trigger
 * rescheduling, and the dual-network switch registers or releases a cellular network request.
 */
package com.tencent.halley;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskCategory;

import java.util.Iterator;

import helper.Logger2;
import helper.StringUtils;
import manager.ApiReqUtils;
import manager.CmsCardCallback;
import manager.ErrorNotifier;
import manager.TaskManager;
import scheduler.TaskCategoryLimiter;
import sdk.SDKBaseInfo;
import utils.CommonUtils;

@NotProguard
public class QDDownloaderConfig {
    /**
     * Private, so instances come only from build(); the object carries no fields.
     */
    private QDDownloaderConfig() {
    }

    public static QDDownloaderConfig.Builder newBuilder() {
        return new QDDownloaderConfig.Builder();
    }

    @NotProguard
    public static final class Builder {
        /**
         * Static, so it is shared by every Builder. A later call can then unregister the callback
         * that an earlier call on a different builder registered.
         */
        private static ConnectivityManager.NetworkCallback dualNetworkCallback;

        /**
         * The settings were already applied by the setters, so calling build() is not needed for
         * them to hold.
         */
        public final QDDownloaderConfig build() {
            return new QDDownloaderConfig();
        }

        /**
         * 设置是否保存历史任务信息
         */
        public final QDDownloaderConfig.Builder setSaveHistoryTasks(boolean enable) {
            TaskManager.getInstance().saveHistory = enable;
            return this;
        }

        /**
         * 设置不同优化级别对应的最大任务数，数量只支持1~5，大于5会被调整为5，小于1时不生效
         *
         * @param downloaderTaskCategory 优化级别
         * @param maxRunningTasks        最大任务数
         */
        public final QDDownloaderConfig.Builder setTaskNumForCategory(DownloaderTaskCategory downloaderTaskCategory, int maxRunningTasks) {
            // Locks the limiter singleton so that updating the category count and rescheduling
            // happen together, with respect to other code that synchronizes on the same instance.
            TaskCategoryLimiter limiter = TaskCategoryLimiter.getInstance();
            synchronized (limiter) {
                // A null category or a count of 0 or less is ignored, and the previous limit
                // stays.
                if (downloaderTaskCategory != null && maxRunningTasks > 0) {
                    // maxRunningTasks is already above 0, so only the upper bound matters here: 8
                    // becomes 5 and 3 stays 3.
                    int taskNum = Math.min(Math.max(maxRunningTasks, 1), 5);
                    limiter.categoryTaskNums.put(downloaderTaskCategory, taskNum);
                    // Reschedules only when a queue already exists for the category, so that a
                    // raised limit can start tasks waiting in it.
                    if (limiter.categoryQueues.get(downloaderTaskCategory) != null) {
                        limiter.scheduleCategory(downloaderTaskCategory);
                    }
                }
            }
            return this;
        }

        /**
         * 开启下载速度限制，限制速度平均分配给正在运行的任务
         *
         * @param speedLimit 限制速度
         */
        public final QDDownloaderConfig.Builder setDownloadSpeedLimit(int speedLimit) {
            if (!TaskManager.getInstance().speedLimitEnabled) {
                TaskManager.getInstance().speedLimitEnabled = true;
            }
            TaskManager taskManager = TaskManager.getInstance();
            taskManager.speedLimit = speedLimit;
            // The limit is split evenly with integer division. For example, 1000 over 3 running
            // tasks gives 333 each and drops the remainder. With no running tasks nothing is
            // pushed now, and the zero check avoids dividing by zero.
            int size = taskManager.getRunningTasks().size();
            if (size != 0) {
                int perTaskLimit = taskManager.speedLimit / size;
                Iterator iterator = taskManager.getRunningTasks().iterator();
                while (iterator.hasNext()) {
                    ((DownloaderTask) iterator.next()).setTaskSpeedLimit(perTaskLimit);
                }
            }
            return this;
        }

        /**
         * 取消下载速度限制
         */
        public final QDDownloaderConfig.Builder cancelDownloadSpeedLimit() {
            // Clears the flag and resets the stored limit to 0.
            TaskManager.getInstance().speedLimitEnabled = false;
            TaskManager taskManager = TaskManager.getInstance();
            taskManager.speedLimit = 0;
            // Walks every task in tasks, not only the running ones, and gives each the limit of 0
            // just stored.
            for (DownloaderTask task : taskManager.tasks) {
                task.setTaskSpeedLimit(taskManager.speedLimit);
            }
            return this;
        }

        /**
         * 是否启用调度服务
         */
        public final QDDownloaderConfig.Builder setScheduleSwitch(boolean enable) {
            ApiReqUtils.getInstance().scheduleSwitch = enable;
            return this;
        }

        /**
         * 是否启用多线程下载
         *
         * @param enable true 多线程开关，false 单线程开关
         */
        public final QDDownloaderConfig.Builder setMultiTheadDownOpen(boolean enable) {
            CmsCardCallback.getInstance().multiThreadOpen = enable;
            return this;
        }

        /**
         * 设置多线程下载文件大小阈值
         *
         * @param size 文件大小
         */
        public final QDDownloaderConfig.Builder setMultiThreadDownFileSize(long size) {
            // Stored as given, with no range check, unlike the clamped setters below.
            CmsCardCallback.getInstance().multiThreadFileSize = size;
            return this;
        }

        /**
         * 是否记录下载过程文件日志
         */
        public final QDDownloaderConfig.Builder setFileLog(boolean enabled, boolean verbose) {
            // Static flags, so they change logging for every Logger2 user in the process.
            Logger2.fileLogEnabled = enabled;
            Logger2.verboseLog = verbose;
            return this;
        }

        /**
         * 设置用户隐私状态接口
         */
        public final QDDownloaderConfig.Builder setUserPrivacy(IUserPrivacy privacy) {
            StringUtils.userPrivacy = privacy;
            return this;
        }

        /**
         * 设置自定义VersionCode
         */
        public final QDDownloaderConfig.Builder setCustomVersionCode(int customVersionCode) {
            SDKBaseInfo.customVersionCode = customVersionCode;
            return this;
        }

        /**
         * 设置自定义VersionName
         */
        public final QDDownloaderConfig.Builder setCustomVersionName(String customVersionName) {
            // A null or empty name is ignored and the previous value is kept.
            if (!TextUtils.isEmpty(customVersionName)) {
                SDKBaseInfo.customVersionName = customVersionName;
            }
            return this;
        }

        /**
         * 设置临时文件的后缀名
         */
        public final QDDownloaderConfig.Builder setTempFileSubfix(String tempFileSubfix) {
            // A null or empty suffix is ignored and the current suffix stays.
            if (!TextUtils.isEmpty(tempFileSubfix)) {
                CommonUtils.tempSuffix = tempFileSubfix;
            }
            return this;
        }

        /**
         * 设置渠道信息
         */
        public final QDDownloaderConfig.Builder setChannelId(String channeId) {
            // A null or empty channel is ignored and the previous value is kept.
            if (!TextUtils.isEmpty(channeId)) {
                SDKBaseInfo.channelId = channeId;
            }
            return this;
        }

        /**
         * 设置yyb授权的guid
         */
        public final QDDownloaderConfig.Builder setYybGuid(String yybGuid) {
            // Stored as given, including null or empty, unlike the string setters around it.
            TaskManager.getInstance().yybGuid = yybGuid;
            return this;
        }

        /**
         * 设置手机guid
         */
        public final QDDownloaderConfig.Builder setPhoneGuid(String phoneGuid) {
            // Null or empty becomes "", so this setter never leaves phoneGuid null; it still
            // overwrites any earlier value.
            if (TextUtils.isEmpty(phoneGuid)) {
                phoneGuid = "";
            }
            CommonUtils.phoneGuid = phoneGuid;
            return this;
        }

        /**
         * 设置sdk引擎下载用的qua1
         */
        public final QDDownloaderConfig.Builder setQua1(String qua1) {
            // Null or empty becomes "", as with setPhoneGuid.
            if (TextUtils.isEmpty(qua1)) {
                qua1 = "";
            }
            CommonUtils.qua1 = qua1;
            return this;
        }

        /**
         * 设置sdk引擎下载用的qua2
         */
        public final QDDownloaderConfig.Builder setQua2(String qua2) {
            // Null or empty becomes "", as with setQua1.
            if (TextUtils.isEmpty(qua2)) {
                qua2 = "";
            }
            CommonUtils.qua2 = qua2;
            return this;
        }

        /**
         * 设置下载进度回调间隔(毫秒)，设置范围200~1000毫秒
         */
        public final QDDownloaderConfig.Builder setProgressInterval(int progressIntervalMillis) {
            // Clamped to 200–1000: 50 becomes 200, 5000 becomes 1000, and 500 is unchanged.
            CommonUtils.progressIntervalMillis = Math.min(Math.max(progressIntervalMillis, 200), 1000);
            return this;
        }

        /**
         * 设置无网络等待时间(毫秒)，设置范围5000~30000毫秒
         */
        public final QDDownloaderConfig.Builder setNotNetworkWaitMillis(int notNetworkWaitMillis) {
            // Clamped to 5000–30000: 1000 becomes 5000 and 60000 becomes 30000.
            CommonUtils.notNetworkWaitMillis = Math.min(Math.max(notNetworkWaitMillis, 5000), 30000);
            return this;
        }


        /**
         * 是否启用双网下载
         *
         * @param enable true：双网下载，同时申请蜂窝网络
         *               false: 不启用双网下载
         */
        public final QDDownloaderConfig.Builder setDualDownloadSwitch(boolean enable) {
            ErrorNotifier notifier = ErrorNotifier.getInstance();
            // The flag is stored first, so it holds even when there is no connectivity manager to
            // register with.
            notifier.dualDownloadEnabled = enable;
            if (enable) {
                // Asks for an internet-capable cellular network, so mobile data can be brought up
                // alongside the current connection.
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                NetworkRequest request = builder.build();
                ConnectivityManager connectivityManager = notifier.connectivityManager;
                // Without a connectivity manager nothing is requested, although the flag is
                // already true.
                if (connectivityManager != null) {
                    // Drops any earlier request first, so repeated enables keep a single
                    // outstanding cellular request; a requestNetwork request stays active until
                    // its callback is unregistered.
                    if (dualNetworkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(dualNetworkCallback);
                    }
                    dualNetworkCallback = new ErrorNotifier.DualNetworkCallback(notifier);
                    connectivityManager.requestNetwork(request, dualNetworkCallback);
                }
            } else {
                // Disabling releases the cellular request and clears the stored network reference.
                ConnectivityManager connectivityManager = notifier.connectivityManager;
                if (connectivityManager != null && dualNetworkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(dualNetworkCallback);
                    dualNetworkCallback = null;
                }
                // Cleared even when no callback was registered.
                notifier.dualNetwork = null;
            }
            return this;
        }

        /**
         * 设置增强模式下载文件线程数，线程数设置范围0~3
         */
        public final QDDownloaderConfig.Builder setEnhanceThreadNums(int threadNums) {
            // Clamped to 0–3, and the limiter gets twice that: 5 becomes 3 with a thread limit of
            // 6, and -1 becomes 0 with a limit of 0.
            threadNums = Math.min(Math.max(threadNums, 0), 3);
            CmsCardCallback.getInstance().enhanceThreadNums = threadNums;
            TaskCategoryLimiter.getInstance().setThreadLimit(threadNums * 2);
            return this;
        }
    }
}
