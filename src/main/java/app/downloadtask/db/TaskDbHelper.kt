/*
 * Opens the task database file, creates its single table when the file is first created, and
 * shares one open SQLiteDatabase among callers through a reference count: acquire opens it for the
 * first holder and release closes it when the last holder leaves. getInstance keeps one helper per
 * process.
 */
package app.downloadtask.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.atomic.AtomicInteger

class TaskDbHelper(context: Context) : SQLiteOpenHelper(
        context,"business_download_tasks.db",null,1
) {
    //保证同一时间只有一份数据库连接
    val openCount = AtomicInteger()
    var database:SQLiteDatabase? = null

    @Synchronized
    fun release(){
        // Example: two acquires raise the count to 2; the first release leaves 1 and the database
        // stays open; the second reaches 0 and closes it.
        if (openCount.decrementAndGet() == 0){
            database?.close()
        }
    }
    @Synchronized
    fun acquire():SQLiteDatabase{
        if (openCount.incrementAndGet() == 1){
            database = writableDatabase
        }
        // Non-null here because the acquire that first raised the count to 1 assigned it.
        return database!!
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table allBusinessDownloadTasks(downloadId  text primary key not null, " +
                "appName text, " +
                "packageName text," +
                "startDownloadTime text," +
                "endDownloadTime text," +
                "extras text" +
                ")")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }
    companion object{
        var instance : TaskDbHelper? = null

        //Android关联时候需要传递Context，避免持有context导致Activity内存泄漏
        fun getInstance(context: Context): TaskDbHelper{
            //null指针保护
            if (instance == null){
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building a helper.
                synchronized(TaskDbHelper :: class.java){
                    if (instance == null){
                        instance = TaskDbHelper(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

    }

}
