/*
 * Reads and writes PushRecord rows through an ORMLite Dao that is taken once, at construction,
 * from the DatabaseHelper instance for the application. Both methods let SQLException through to
 * the caller.
 */
package com.brilatia.aegon.db.dao

import com.brilatia.aegon.db.table.PushRecord
import com.community.application.CommunityApplicationLike
import com.j256.ormlite.dao.Dao
import app.shell.DatabaseHelper
import java.sql.SQLException

class PushRecordDao {
    private val pushRecordDao: Dao<PushRecord, Long>

    private var databaseHelper: DatabaseHelper? = null

    init {
        if (databaseHelper == null) {
            databaseHelper = DatabaseHelper.getInstance(
                CommunityApplicationLike.Companion.getApplication()
            )
        }
        pushRecordDao = databaseHelper!!.getDao(PushRecord::class.java)
    }

    @Throws(SQLException::class)
    fun insertOrUpdate(pushRecord: PushRecord): Int {
        // createOrUpdate inserts when no row has the record's id and updates that row otherwise;
        // the result is the number of rows changed.
        return pushRecordDao.createOrUpdate(pushRecord).getNumLinesChanged()
    }

    @Throws(SQLException::class)
    fun queryLastPushByType(type: String): PushRecord? {
        // Sorts descending by create_time and takes the first row of the given msg_type, so this
        // is the newest record; it is null when nothing matches.
        return pushRecordDao.queryBuilder().orderBy("create_time", false)
            .where().eq("msg_type", type).queryForFirst()
    }
}
