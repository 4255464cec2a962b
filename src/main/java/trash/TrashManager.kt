/*
 * Keeps an in-memory list of TrashItem records that mirrors the allTrashes table and is loaded
 * once when the manager is built. Deletes and updates go to the table first and then to the
 * matching cached item. Every database call is wrapped in acquireDatabase and release on the
 * shared TrashDatabase, so its connection count stays balanced.
 */
package trash

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import androidx.annotation.WorkerThread
import com.brilatia.aegon.utils.AppLogger
import app.globals.AppContextHolder
import recyclebin.TrashItem

@SuppressLint("StaticFieldLeak")
class TrashManager(context: Context) {
    val database: TrashDatabase
    val trashes: ArrayList<TrashItem>

    init {
        database = TrashDatabase.getInstance(context)!!
        countTrashes()
        AppLogger.log()
        trashes = loadTrashes()
    }


    fun removeTrash(originFilePath: String) {
        database.acquireDatabase().delete("allTrashes", "originFilePath=?", arrayOf(originFilePath))
        database.release()
        for (trash in trashes) {
            if (trash.originFilePath.equals(originFilePath)) {
                // Returning right after remove stops the loop from going on over the changed list,
                // which could throw ConcurrentModificationException; only the first match is
                // removed.
                trashes.remove(trash)
                return
            }
        }
        // Reached only when no cached item has that path.
        AppLogger.log()

    }

    /**
     * 返回回收站数据库中记录的数目
     */
    @WorkerThread
    fun countTrashes(): Int {
        AppLogger.log()
        var result = 0
        var cursor: Cursor? = null
        try {
            // On any failure result stays 0, and finally still closes the cursor and releases the
            // connection.
            cursor = database.acquireDatabase().rawQuery("select count(*) from allTrashes", null)
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
            database.release()
        }
        AppLogger.log()
        return result
    }

    @WorkerThread
    private fun loadTrashes(): ArrayList<TrashItem> {
        val count = countTrashes()
        AppLogger.log()
        val result = ArrayList<TrashItem>()
        var cursor: Cursor? = null
        try {
            // The limit is the count taken just before, so rows added in between are left out, and
            // a count of 0 returns nothing.
            cursor = database.acquireDatabase().rawQuery("select * from allTrashes order by originFilePath asc limit  ? ", arrayOf(count.toString()))
            while (cursor.moveToNext()) {
                // A missing column makes getColumnIndex return -1 and the read throw; the catch
                // then keeps the items read so far.
                val originFilePath = cursor.getString(cursor.getColumnIndex("originFilePath"))
                val nowFilePath = cursor.getString(cursor.getColumnIndex("nowFilePath"))
                val deleteTime = cursor.getString(cursor.getColumnIndex("deleteTime"))
                val fileType = cursor.getInt(cursor.getColumnIndex("fileType"))
                val extras = cursor.getString(cursor.getColumnIndex("extras"))
                result.add(TrashItem(fileType, originFilePath, nowFilePath, deleteTime, extras))
            }
            result.size
            AppLogger.log()
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            AppLogger.log()
        } finally {
            cursor?.close()
            database.release()
        }

        return result
    }

    @Synchronized
    fun updateTrash(trash: TrashItem) {
        val cv = ContentValues()
        cv.put("originFilePath", trash.originFilePath)
        cv.put("fileType", trash.fileType)
        cv.put("nowFilePath", trash.nowFilePath)
        cv.put("deleteTime", trash.deleteTime)
        cv.put("extras", trash.extras)
        // The key column is set to its own where value, so the row keeps its path; if no row
        // matches, nothing is written.
        database.acquireDatabase().update("allTrashes", cv, "originFilePath=?", arrayOf(trash.originFilePath))
        database.release()
        var temp: TrashItem? = null
        for (ii in trashes) {
            if (ii.originFilePath.equals(trash.originFilePath)) {
                temp = ii
                break
            }
        }
        temp?.updateFrom(trash)
        trash.toString()
        AppLogger.log()
    }

    companion object {
        @JvmField
        val instance = TrashManager(AppContextHolder.context)
    }

}
