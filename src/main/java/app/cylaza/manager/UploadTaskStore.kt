/*
 * Stores upload tasks as JSON strings in the "cylaza_upload_task" preferences, keyed by each
 * task's taskKey. The shared prefs value is opened by whichever function runs first.
 * generateTaskKey must give a task its key before saveTask or deleteTask use it. loadPendingTasks
 * restores the valid tasks, trims them to five by priority and removes the rejected entries in a
 * single edit.
 */
package app.cylaza.manager

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.android.gms.measurement.internal.q0_2
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.upload.UploadTask
import util.NetworkUtils

/**
 * Opened once and never replaced, so Context arguments after the first are ignored.
 */
lateinit var prefs: SharedPreferences

fun loadPendingTasks(
    context: Context,
    importantLabels: Set<String>
): LoadTasksResult {
    if (!::prefs.isInitialized) {
        prefs = context.getSharedPreferences("cylaza_upload_task", Context.MODE_PRIVATE)
    }
    val tasks = ArrayList<UploadTask>()
    val finishKeys = ArrayList<String>()
    // Entries that are not strings are skipped and left stored.
    prefs.all?.forEach { entry ->
        val value = entry.value as? String ?: return@forEach
        try {
            val task = NetworkUtils.fromJson(value, UploadTask::class.java)
            // A task must carry the key it was saved under and a clientInfo, or its entry is
            // removed.
            if (task.taskKey != entry.key || task.clientInfo == null) {
                val msg = "invalid task ${entry.key}"
                val logger = q0_2.b
                if (logger != null) {
                    logger.printDiagnoseLog("cylaza.upMgr", msg, null)
                } else {
                    Log.i("cylaza.upMgr", msg)
                }
                finishKeys.add(entry.key)
                return@forEach
            }
            // A retryCount of 2 is kept, while 3 or more is dropped.
            if (task.retryCount >= 3) {
                val msg = "task ${entry.key} reach retry limit"
                val logger = q0_2.b
                if (logger != null) {
                    logger.printDiagnoseLog("cylaza.upMgr", msg, null)
                } else {
                    Log.i("cylaza.upMgr", msg)
                }
                finishKeys.add(entry.key)
                return@forEach
            }
            tasks.add(task)
        } catch (e: JsonSyntaxException) {
            // Unparseable JSON is only logged: the entry stays stored and is read again on the
            // next load.
            val logger = q0_2.b
            if (logger != null) {
                logger.printDiagnoseLog("cylaza.upMgr", "load task error", e)
            } else {
                Log.e("cylaza.upMgr", "load task error", e)
            }
        }
    }
    val size = tasks.size
    if (size > 5) {
        // keep only the five highest-priority tasks, the rest are dropped
        tasks.sortBy {
            // Types [2, 3 important, 1, 3, 2, 2] sort to [1, 3 important, 3, 2, 2, 2], and the
            // last 2 is cut. sortBy is stable, so equal ranks keep their iteration order.
            when (it.uploadType) {
                1 -> 0
                3 -> if (importantLabels.contains(it.label)) 1 else 2
                else -> 100
            }
        }
        // subList is a view, so clearing it removes the tail from tasks once its keys are
        // recorded.
        tasks.subList(5, size).run {
            forEach {
                finishKeys.add(it.taskKey!!)
            }
            clear()
        }
    }
    if (finishKeys.isNotEmpty()) {
        // All removals go through one editor, and finishKeys is also returned to the caller.
        prefs.edit().run {
            finishKeys.forEach {
                remove(it)
            }
            apply()
        }
    }
    return LoadTasksResult(tasks, finishKeys)
}

/**
 * A task that already has a key throws. Type 1 uses pull_ plus taskId, and other types use auto_,
 * the label, _ and the millis, so two same-label tasks in one millisecond share a key.
 */
fun UploadTask.generateTaskKey() {
    if (!taskKey.isNullOrEmpty()) {
        throw IllegalStateException("UploadTask should not reuse")
    }
    taskKey = if (uploadType == 1) {
        "pull_" + taskId
    } else {
        "auto_" + label + '_' + System.currentTimeMillis()
    }
}

fun UploadTask.saveTask(context: Context, commit: Boolean) {
    if (!::prefs.isInitialized) {
        prefs = context.getSharedPreferences("cylaza_upload_task", Context.MODE_PRIVATE)
    }
    prefs.edit().putString(taskKey, NetworkUtils.toJson(this)).run {
        // commit blocks until the write finishes, while apply returns at once.
        if (commit) {
            commit()
        } else {
            apply()
        }
    }
}

fun UploadTask.deleteTask(context: Context) {
    if (!::prefs.isInitialized) {
        prefs = context.getSharedPreferences("cylaza_upload_task", Context.MODE_PRIVATE)
    }
    prefs.edit()
        .remove(taskKey)
        .apply()
}

/**
 * Type 1 is never limited and type 3 is limited only for labels that are not important, while
 * every other type is limited.
 */
fun UploadTask.shouldCheckLimit(importantLabels: Set<String>): Boolean {
    return uploadType != 1 && (uploadType != 3 || !importantLabels.contains(label))
}
