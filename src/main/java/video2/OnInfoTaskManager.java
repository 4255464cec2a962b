/*
 * Process-wide store of task maps, built once through InstanceHolder: infoTasks keeps InfoTask
 * entries in insertion order under a synchronized wrapper; taskStates and taskResults are
 * concurrent maps.
 */
package video2;

import android.util.SparseArray;

import androidx.lifecycle.v_2;

import app.base.InfoTask;
import app.log2.CmsCardCallback;
import app.log2.LoggerHolder;
import app.log2.SessionUtils;
import report3.ReportHelper;

import com.google.android.gms.measurement.internal.z0_2;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OnInfoTaskManager {
    /**
     * Iterating it still needs a synchronized block on the map itself, as with any
     * Collections.synchronizedMap.
     */
    public final Map<Integer, InfoTask> infoTasks = Collections.synchronizedMap(new LinkedHashMap<>());

    public OnInfoTaskManager() {
        new ConcurrentHashMap<>();
        new HashMap<>();
        SparseArray array = new SparseArray<>();
        z0_2.h("video.OnInfoTaskManager", "create OnInfoTaskManager!" + "");

        // Entries are keyed by SessionUtils.getIds of slots 1, 2, 5 and 6.
        Object loggerHolder = new LoggerHolder();
        array.put(SessionUtils.getIds(1), loggerHolder);
        Object reportHelper = new ReportHelper();
        array.put(SessionUtils.getIds(2), reportHelper);
        Object cardCallback = new CmsCardCallback();
        array.put(SessionUtils.getIds(5), cardCallback);
        Object lifecycleTask = new v_2();
        array.put(SessionUtils.getIds(6), lifecycleTask);
    }

    /**
     * Though written after the constructor, these initializers run before its body, like every
     * field initializer.
     */
    public final ConcurrentHashMap taskStates = new ConcurrentHashMap<>();

    public final ConcurrentHashMap taskResults = new ConcurrentHashMap<>();

    public static final class InstanceHolder {
        /**
         * The JVM builds this once, on first access, and class initialization makes that
         * thread-safe without locks.
         */
        public static final OnInfoTaskManager instance = new OnInfoTaskManager();
    }
}
