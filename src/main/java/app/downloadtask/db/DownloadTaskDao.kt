/*
 * Mirrors the allBusinessDownloadTasks table in an in-memory task list. Construction loads every
 * row once, ordered by downloadId; updateTask later writes one task's fields to its row and copies
 * them into the matching list entry. Each database use brackets its work with helper.acquire and
 * helper.release, and these must stay paired so the helper's shared connection is opened and
 * closed correctly. The companion's shared instance is built from the application context.
 */
package app.downloadtask.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.globals.AppContextHolder
import com.brilatia.aegon.download.installtips.BusinessDownloadTask
import com.brilatia.aegon.utils.AppLogger

class DownloadTaskDao(context: Context) {
    val helper: TaskDbHelper =  TaskDbHelper.getInstance(context)
    //APP在内存里维护的一份完整的任务列表
    val tasks = ArrayList<BusinessDownloadTask>()

    /**
     * Returns the table's row count, or 0 when the query throws, after printing the error; the
     * finally block closes the cursor and releases the helper on both paths.
     */
    fun countTasks():Int {
        AppLogger.trace()
        var count = 0
        var cursor: Cursor? = null

        try{
            val db = helper.acquire()
            cursor = db.rawQuery("select count(*) from allBusinessDownloadTasks",null)
            if (cursor.moveToFirst()){
                count = cursor.getInt(0)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            cursor?.close()
            helper.release()
        }
        AppLogger.trace()
        return count
    }

    companion object{
        /**
         * Created the first time the companion is touched, which runs the loading query in init on
         * that thread.
         */
        @SuppressLint("StaticFieldLeak")
        val shared = DownloadTaskDao(AppContextHolder.context)
    }

    /**
     * Synchronized on this DAO. The row is matched by downloadId; when no row has it, the table is
     * left unchanged and nothing is inserted.
     */
    @Synchronized
    fun updateTask(trash: BusinessDownloadTask){
        val contentValue = ContentValues()
        contentValue.put("downloadId",trash.getDownloadId())
        contentValue.put("appName",trash.getAppName())
        contentValue.put("packageName",trash.getPackageName())
        contentValue.put("startDownloadTime",trash.getStartDownloadTime())
        contentValue.put("endDownloadTime",trash.getEndDownloadTime())
        contentValue.put("extras",trash.getExtras())

        val db = helper.acquire()
        db.update("allBusinessDownloadTasks",contentValue,"downloadId=?", arrayOf(trash.getDownloadId().toString()))
        helper.release()

        // When no in-memory task has this downloadId, the list is left as is, and the row
        // has already been written by then.
        if (tasks.any { it.getDownloadId() == trash.getDownloadId() }) {
            val targetTask = tasks.findTargetTask(trash)
            targetTask.updateFrom(trash)
        }
        trash.toString()

        AppLogger.trace()

    }

    /**
     * Only called after any() found a match, so find succeeds there; on an empty list the fallback
     * this[0] throws IndexOutOfBoundsException.
     */
    private fun ArrayList<BusinessDownloadTask>.findTargetTask(trash:BusinessDownloadTask):BusinessDownloadTask{
        // 找不到对应任务时退回到第一个任务
        return this.find { it.getDownloadId() == trash.getDownloadId() } ?: this[0]
    }

    //data source  APP启动获取任务列表
    init {
        // This block runs after helper and tasks are initialised because Kotlin runs initializers
        // in declaration order; placed above them, it would see them unset.
        var cursor : Cursor? = null
        countTasks()
        AppLogger.trace()
        val countTasks = countTasks()
        AppLogger.trace()
        try{
            val db = helper.acquire()
            // The limit is the row count just read, so every row present at counting is loaded;
            // downloadId is a text column, so the order is textual, for example "10" before "9".
            cursor = db.rawQuery("select * from allBusinessDownloadTasks order by downloadId asc limit  ? ",
                            arrayOf(countTasks.toString()))
            while (cursor.moveToNext()){
                val downloadId = cursor.getString(cursor.getColumnIndex("downloadId"))
                val appName = cursor.getString(cursor.getColumnIndex("appName"))
                val packageName = cursor.getString(cursor.getColumnIndex("packageName"))
                val startDownloadTime = cursor.getString(cursor.getColumnIndex("startDownloadTime"))
                val endDownloadTime = cursor.getString(cursor.getColumnIndex("endDownloadTime"))
                val extras = cursor.getString(cursor.getColumnIndex("extras"))

                tasks.add(BusinessDownloadTask(downloadId,appName,packageName,startDownloadTime,endDownloadTime,extras))
            }
            tasks.size
            //APP维护内部一份业务完整的任务列表
            AppLogger.trace()
        }catch (e:Exception){
            // On failure, tasks keeps the rows that were added before the exception.
            e.printStackTrace()
            e.message
            AppLogger.trace()
        }finally {
            cursor?.close()
            helper.release()
        }
    }
}
