/*
 * Reads and writes download task rows in DownloadTaskTable through the Room database it is given.
 * Writes go through insertAll, which runs the shared DownloadTaskInsertAdapter inside one
 * transaction so that a batch is stored whole or not at all. Reads go through getAll, which runs
 * an unfiltered SELECT and rebuilds each DownloadTask column by column. Both paths use the same
 * RoomDatabase held in _darater and must run off the main thread. The decoding in getAll mirrors
 * the encodings the adapter writes, so a change on one side needs the matching change on the
 * other.
 */
package com.synetix.components.downloader.db

import android.content.Intent

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil

import com.google.android.gms.internal.ads.ExtrasConverter

import app.download.status.DownloadStatus

import java.util.Date

/**
 * The insert adapter is built on this instance and the same database, so its statements take part
 * in the transactions opened here.
 */
class DownloadTaskDaoImpl(
    database: DownloadDatabase
) {
    val _darater: RoomDatabase = database

    val insertionAdapter: DownloadTaskInsertAdapter

    val converter = ExtrasConverter()

    init {
        this.insertionAdapter = DownloadTaskInsertAdapter(this, database)
        // The second statement adapter is created here but not kept.
        DownloadTaskDeleteAdapter(database)
    }

    /**
     * Stores every task in the list inside a single transaction. An empty list commits an empty
     * transaction. An exception from any row skips setTransactionSuccessful, so endTransaction
     * rolls back all rows.
     */
    fun insertAll(downLoadTaskList: List<DownloadTask>) {
        _darater.assertNotMainThread()
        _darater.beginTransaction()
        try {
            // Each row uses INSERT OR REPLACE, so a task that conflicts with an existing row on a
            // unique key replaces that row instead of failing.
            insertionAdapter.insert(downLoadTaskList)
            _darater.setTransactionSuccessful()
        } finally {
            _darater.endTransaction()
        }
    }

    /**
     * Returns every stored task in cursor order, or an empty list when the table has no rows. The
     * cursor is closed and the statement released in the finally block, even when a row fails to
     * convert.
     */
    fun getAll(): ArrayList<DownloadTask> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM DownloadTaskTable", 0)
        val _supportSQLiteQuery = _statement
        _darater.assertNotMainThread()
        val _cursor = DBUtil.query(_darater, _supportSQLiteQuery, false, null)
        try {
            // Column indexes are looked up once before the loop, and a missing column throws
            // before any row is read.
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "_url")
            val _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "_absolute_path")
            val _cursorIndexOfDownloadTaskStatus =
                CursorUtil.getColumnIndexOrThrow(_cursor, "_download_task_status")
            val _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "_extras")
            val _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_date")
            val _cursorIndexOfCurrentOffset =
                CursorUtil.getColumnIndexOrThrow(_cursor, "_current_offset")
            val _cursorIndexOfTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "_total_length")
            val _cursorIndexOfShowNotification =
                CursorUtil.getColumnIndexOrThrow(_cursor, "_show_notification")
            val _cursorIndexOfNotificationTitle =
                CursorUtil.getColumnIndexOrThrow(_cursor, "_notification_title")
            val _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "_headers")
            val _cursorIndexOfNotificationIntent =
                CursorUtil.getColumnIndexOrThrow(_cursor, "_notification_intent")
            val _cursorIndexOfNotificationId =
                CursorUtil.getColumnIndexOrThrow(_cursor, "_notification_id")
            val _cursorIndexOfTempPath = CursorUtil.getColumnIndexOrThrow(_cursor, "_temp_fileName")
            val _result = ArrayList<DownloadTask>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: DownloadTask
                _item = DownloadTask()
                val _tmpId: String?
                _tmpId = _cursor.getString(_cursorIndexOfId)
                _item.id = _tmpId
                val _tmpUrl: String?
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                _item.url = _tmpUrl
                val _tmpAbsolutePath: String?
                _tmpAbsolutePath = _cursor.getString(_cursorIndexOfAbsolutePath)
                _item.absolutePath = _tmpAbsolutePath
                val _tmpDownloadTaskStatus: DownloadStatus
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfDownloadTaskStatus)
                // The stored integer is used as a position in DownloadStatus.values(), so 2
                // selects the third constant. A number outside the array's range throws and aborts
                // the whole read.
                _tmpDownloadTaskStatus = DownloadStatus.values()[_tmp]
                _item.downloadTaskStatus = _tmpDownloadTaskStatus
                val _tmpExtras: Extras?
                val _tmp_1: String?
                _tmp_1 = _cursor.getString(_cursorIndexOfExtras)
                _tmpExtras = ExtrasConverter.a(_tmp_1)
                _item.extras = _tmpExtras
                val _tmpDate: Date
                val _tmp_2: Long
                _tmp_2 = _cursor.getLong(_cursorIndexOfDate)
                _tmpDate = try {
                    Date(_tmp_2)
                } catch (e: Exception) {
                    Date()
                }
                _item.date = _tmpDate
                val _tmpCurrentOffset: Long
                _tmpCurrentOffset = _cursor.getLong(_cursorIndexOfCurrentOffset)
                _item.currentOffset = _tmpCurrentOffset
                val _tmpTotalLength: Long
                _tmpTotalLength = _cursor.getLong(_cursorIndexOfTotalLength)
                _item.totalLength = _tmpTotalLength
                val _tmpShowNotification: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfShowNotification)
                // A stored 0 yields true and any other value yields false, so a task saved with
                // showNotification true comes back true.
                _tmpShowNotification = _tmp_3 == 0
                _item.showNotification = _tmpShowNotification
                val _tmpNotificationTitle: String?
                _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle)
                _item.notificationTitle = _tmpNotificationTitle
                val _tmpHeaders: Extras?
                val _tmp_4: String?
                _tmp_4 = _cursor.getString(_cursorIndexOfHeaders)
                _tmpHeaders = ExtrasConverter.a(_tmp_4)
                _item.headers = _tmpHeaders
                val _tmpNotificationIntent: Intent?
                val _tmp_5: String?
                _tmp_5 = _cursor.getString(_cursorIndexOfNotificationIntent)
                _tmpNotificationIntent = try {
                    // A null or empty column gives a null intent without parsing. Text that
                    // Intent.getIntent cannot parse also ends as null instead of failing the read.
                    if (_tmp_5 == null || _tmp_5.length == 0) null else Intent.getIntent(_tmp_5)
                } catch (e: Exception) {
                    null
                }
                _item.notificationIntent = _tmpNotificationIntent
                val _tmpNotificationId: Int
                _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId)
                _item.notificationId = _tmpNotificationId
                val _tmpTempPath: String?
                _tmpTempPath = _cursor.getString(_cursorIndexOfTempPath)
                _item.tempFileName = _tmpTempPath
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }
}
