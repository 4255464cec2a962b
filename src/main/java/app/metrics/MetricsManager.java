/*
 * Lazily created singleton that builds timestamped metric records and, once initialized, wires a
 * MetricsReporter to an uploader and counts started activities. The count drives foreground and
 * background changes: going from zero to one schedules an UploaderStateTask with state 3, and
 * falling back to zero schedules state 2 and stops the uploader. createMetric returns null until
 * initialize has completed, so callers must handle that case.
 */
package app.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.zaldetro.monitor.jce.MetricDetail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.metric.MetricUploader;
import metric.MetricsReporter;
import metric.UploaderStateTask;
import monitor.report.TaskScheduler;
import strings.StringConcat;

/**************************************************************************************************************
 *
 *  指标上报模块
 *
 **************************************************************************************************************/
public final class MetricsManager {
    public volatile boolean initialized = false;

    public MetricsReporter metricsReporter;


    //////////////////////////////////
    //
    //  单例模式
    //
    //////////////////////////////////
    public static volatile MetricsManager sInstance = null;

    /**
     * Double-checked locking; sInstance is volatile, so no thread sees a partly constructed
     * manager.
     */
    public static MetricsManager getInstance() {
        if (null == sInstance) {
            synchronized (MetricsManager.class) {
                if (null == sInstance) {
                    sInstance = new MetricsManager();
                }
            }
        }

        return sInstance;
    }


    /**
     * 创建指标
     *
     * @param metricName 指标名称(不包括NameSpace)
     */
    public static MetricDetail createMetric(String namespace, String metricName) {
        // Before initialize finishes there is no reporter, so null is returned instead of a
        // record.
        if (!MetricsManager.getInstance().initialized) {
            return null;
        }

        MetricsReporter reporter = MetricsManager.getInstance().metricsReporter;
        // The namespace is checked before the name, and a null namespace is rejected the same way
        // as a malformed one.
        if (namespace == null || !MetricsReporter.NAMESPACE_PATTERN.matcher(namespace).matches()) {
            throw new IllegalArgumentException("namespace is invalid");
        }
        if (TextUtils.isEmpty(metricName)) {
            throw new IllegalArgumentException("metricName is empty");
        }
        MetricDetail detail = new MetricDetail();
        // Example: prefix "app", namespace "net", metricName "latency" gives "app.net.latency";
        // with prefix "zendedex" the same call gives "net.latency".
        String prefix = reporter.prefix;
        // When the prefix equals "zendedex" no prefix is added; otherwise prefix plus "." comes
        // before namespace, ".", metricName.
        detail.sMetricName = StringConcat.concat("zendedex".equals(prefix) ? "" : StringConcat.concat(prefix, "."),
                namespace, ".", metricName);
        // The timestamp is wall-clock milliseconds taken when the record is created.
        detail.iTS = System.currentTimeMillis();
        return detail;
    }


    /**
     * 初始化
     */
    public synchronized void initialize(MetricsConfig config) {
        // The null check runs before the initialized check, so a config without a context throws
        // even on repeated calls.
        if (null == config.context) {
            throw new NullPointerException("config.context can't be null");
        }


        if (initialized) {
            return;
        }

        // The cast needs the application context to be an Application, since registering lifecycle
        // callbacks is an Application method.
        final Application appContext = (Application) config.context.getApplicationContext();

        metricsReporter = new MetricsReporter(appContext, config);

        MetricUploader uploader = new MetricUploader(config);
        // The uploader is attached before the counter is created because the counter's constructor
        // may already schedule a task that uses this reporter.
        metricsReporter.uploader = uploader;

        appContext.registerActivityLifecycleCallbacks(new ActivityCounter());

        // Set last, so createMetric, which reads the volatile flag without the lock, sees true
        // only once the reporter is fully set up.
        initialized = true;
    }


    /**
     * Inner class bound to this manager; it counts activities between onActivityStarted and
     * onActivityStopped to detect foreground and background.
     */
    public final class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        public int startedActivityCount = 0;

        /**
         * Seeds the count with activities started before registration by reading the framework's
         * ActivityThread records through reflection and counting those whose stopped field is
         * false.
         */
        public ActivityCounter() {
            int count = 0;

            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method activityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
                Object activityThread = activityThreadMethod.invoke(null);
                Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
                mActivitiesField.setAccessible(true);
                ArrayMap activities = (ArrayMap) mActivitiesField.get(activityThread);
                for (Object record : activities.values()) {
                    Class<?> recordClass = record.getClass();
                    Field stoppedField = recordClass.getDeclaredField("stopped");
                    stoppedField.setAccessible(true);
                    boolean stopped = stoppedField.getBoolean(record);
                    if (!stopped) {
                        count++;
                    }
                }
            } catch (Exception e) {

            }

            // A reflection failure is swallowed, leaving whatever was tallied before it, zero if
            // it failed at the start; later callbacks then adjust the count.
            startedActivityCount = count;

            // Activities already visible get no onActivityStarted, so the foreground state is
            // reported here at once.
            if (count > 0) {
                TaskScheduler.execute(new UploaderStateTask(metricsReporter, 3));
            }
        }

        @Override
        public final void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
        }


        @Override
        public final void onActivityDestroyed(Activity activity) {
        }


        @Override
        public final void onActivityPaused(Activity activity) {
        }


        @Override
        public final void onActivityResumed(Activity activity) {
        }


        @Override
        public final void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            // Only the zero-to-one change reports state 3. Example: count 0 schedules a task and
            // becomes 1; count 1 just becomes 2.
            if (startedActivityCount == 0) {
                //  返回前台
                TaskScheduler.execute(new UploaderStateTask(metricsReporter, 3));
            }

            startedActivityCount++;
        }


        @Override
        public final void onActivityStopped(Activity activity) {
            // A stop with no counted start (missed by the constructor) leaves the count at zero.
            if (startedActivityCount == 0) {
                return;
            }
            startedActivityCount--;

            // Example: count 2 to 1 does nothing more; 1 to 0 schedules state 2 and stops the
            // uploader if one is attached.
            if (startedActivityCount == 0) {
                //  切换到后台
                TaskScheduler.execute(new UploaderStateTask(MetricsManager.this.metricsReporter, 2));

                MetricUploader uploader = MetricsManager.this.metricsReporter.uploader;
                if (uploader != null) {
                    uploader.setRunning(false);
                }
            }
        }
    }


    /**
     * Settings passed to initialize; only context is checked here, and the whole object is handed
     * to MetricsReporter and MetricUploader.
     */
    public final static class MetricsConfig {
        public Context context;
        public String appId;
        public String channel;

        public long reportIntervalMillis;

        public boolean testMode;
        public boolean debugEnabled;

        public long maxCacheSize;
        public long sessionTimeoutMillis;
        public Object sessionCallback;

        public int logLevel;
    }
}
