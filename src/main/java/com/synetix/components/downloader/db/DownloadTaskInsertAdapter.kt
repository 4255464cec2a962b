/*
 * Binds one DownloadTask to the fourteen placeholders of an INSERT OR REPLACE into
 * DownloadTaskTable. Room's EntityInsertionAdapter reuses the compiled query and calls bind once
 * for each entity that DownloadTaskDaoImpl.insertAll passes in. Nullable text fields become SQL
 * NULL, while the status, date and counters become integers. Extras, headers and the notification
 * intent become strings in the forms that getAll decodes.
 */
package com.synetix.components.downloader.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class DownloadTaskInsertAdapter(
    val dao: DownloadTaskDaoImpl,
    database: DownloadDatabase
) : EntityInsertionAdapter<DownloadTask>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `DownloadTaskTable` (`_id`,`_url`,`_absolute_path`,`_download_task_status`,`_extras`,`_date`,`_current_offset`,`_total_length`,`_show_notification`,`_notification_title`,`_headers`,`_notification_intent`,`_notification_id`,`_temp_fileName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Placeholder numbers follow the column order in createQuery, so a new column must be added at
     * the same position in both the list and this sequence.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: DownloadTask) {
        if (entity.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.id)
        }
        if (entity.url == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.url)
        }
        if (entity.absolutePath == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.absolutePath)
        }
        // The status is written as its typeId number, not as its name or ordinal.
        val _tmp = entity.downloadTaskStatus.typeId.toLong()
        statement.bindLong(4, _tmp)
        val _tmp_1 = entity.extras?.serialize()
        if (_tmp_1 == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmp_1)
        }
        // The date is stored as milliseconds since the epoch, which is the value getAll passes
        // back to Date(long).
        val _tmp_2 = entity.date.time
        statement.bindLong(6, _tmp_2)
        statement.bindLong(7, entity.currentOffset)
        statement.bindLong(8, entity.totalLength)
        // The column stores the inverted flag; reading it back inverts it again.
        val _tmp_3 = (if (entity.showNotification) 0 else 1).toLong()
        statement.bindLong(9, _tmp_3)
        if (entity.notificationTitle == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, entity.notificationTitle)
        }
        val _tmp_4 = entity.headers?.serialize()
        if (_tmp_4 == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, _tmp_4)
        }
        // If toURI throws, the intent is written as NULL, so the task is still saved, just without
        // its notification intent.
        val _tmp_5 = try {
            entity.notificationIntent?.toURI()
        } catch (e: Exception) {
            null
        }
        if (_tmp_5 == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, _tmp_5)
        }
        statement.bindLong(13, entity.notificationId.toLong())
        if (entity.tempFileName == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, entity.tempFileName)
        }
    }
}
