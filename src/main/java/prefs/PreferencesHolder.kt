package prefs

import android.content.Context
import android.content.SharedPreferences
import app.torrito.GsonProvider
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.task.TaskManager

/**
 * The local cache of the network detection's tasks: one JSON TaskInfo per task key, so that the
 * tasks and their progress survive a restart (the sync task reads them back and drops expired
 * ones).
 */
object PreferencesHolder {
    private const val PREFS_NAME = "torrito_detect_tasks"

    /** Null until the detection has its context (AppSession.init). */
    val sharedPreferences: SharedPreferences?
        get() = TaskManager.getInstance().contextOrNull()
            ?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Stores [info] under its task key, replacing what was stored for it. */
    fun saveTaskInfo(info: TaskInfo) {
        sharedPreferences?.edit()?.putString(info.taskKey, GsonProvider.getGson().toJson(info))?.apply()
    }
}
