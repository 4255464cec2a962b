/*
 * Opens the all_trash.db SQLite file, which holds one allTrashes table keyed by originFilePath. A
 * single writable connection is shared by reference count: the first acquireDatabase opens it, and
 * the release that brings the count back to zero closes it, so every acquire needs one matching
 * release.
 */
package trash

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.concurrent.atomic.AtomicInteger

class TrashDatabase(context: Context) : SQLiteOpenHelper(context, "all_trash.db", null, 1) {
    var writableDb: SQLiteDatabase? = null
    @Synchronized
    fun release() {
        if (refCount.decrementAndGet() == 0) {
            writableDb?.close()
        }
    }

    val refCount = AtomicInteger()
    @Synchronized
    fun acquireDatabase(): SQLiteDatabase {
        if (refCount.incrementAndGet() == 1) {
            writableDb = this.writableDatabase
        }
        return writableDb!!
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The two literals join into the column name originFilePath, which the queries elsewhere
        // use.
        val sql = "create table allTrashes(originFile" +
                "Path  text primary key not null, fileType integer, nowFilePath text,deleteTime text,extras text)"
        db.execSQL(sql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        var instance: TrashDatabase? = null
        fun getInstance(context: Context): TrashDatabase? {
            if (instance == null) {
                synchronized(TrashDatabase::class.java) {
                    if (instance == null) {
                        // Uses the application context, so the cached helper does not hold on to
                        // the caller's context.
                        instance = TrashDatabase(context.applicationContext)
                    }
                }
            }
            return instance
        }
    }
}
