package com.synetix.components.downloader.db

import androidx.room.j_2
import androidx.room.m_2
import androidx.room.r_2
import com.community.main.me.ComparatorUtils
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

@Suppress("unused", "UNCHECKED_CAST", "DEPRECATION")
class DownloadDatabase_Impl : DownloadDatabase() {

    /**
     * Volatile so the unlocked read in downloadTaskDao sees a DAO that was fully built inside the
     * synchronized block.
     */
    @Volatile
    private var downloadTaskDaoCache: DownloadTaskDaoImpl? = null

    override fun e(configuration: androidx.room.c_2): x1.c_2 {
        val _openCallback: r_2 = r_2(configuration, object : r_2.a_2(7) {
            public override fun a(db: androidx.sqlite.db.framework.c_2) {
                // Any column change here must also be made in the expected-column map in f and in
                // the index set, or the check there reports a mismatch.
                db.n("CREATE TABLE IF NOT EXISTS `DownloadTaskTable` (`_id` TEXT NOT NULL, `_url` TEXT NOT NULL, `_absolute_path` TEXT NOT NULL, `_download_task_status` INTEGER NOT NULL, `_extras` TEXT, `_date` INTEGER NOT NULL, `_current_offset` INTEGER NOT NULL, `_total_length` INTEGER NOT NULL, `_show_notification` INTEGER NOT NULL, `_notification_title` TEXT NOT NULL, `_headers` TEXT, `_notification_intent` TEXT, `_notification_id` INTEGER NOT NULL, `_temp_fileName` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadTaskTable__id` ON `DownloadTaskTable` (`_id`)")
                db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // This must stay the same literal as the first hash passed to the open callback
                // below.
                db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e17c3afcb39f045e86bb279bd8fc48dc')")
            }

            public override fun b(db: androidx.sqlite.db.framework.c_2) {
                // Dropping the table discards every stored download task.
                db.n("DROP TABLE IF EXISTS `DownloadTaskTable`")
                val _callbacks = this@DownloadDatabase_Impl.g
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        // registered callbacks have nothing to run for this event
                    }
                }
            }

            public override fun c(db: androidx.sqlite.db.framework.c_2) {
                val _callbacks = this@DownloadDatabase_Impl.g
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        // registered callbacks have nothing to run for this event
                    }
                }
            }

            public override fun d(db: androidx.sqlite.db.framework.c_2) {
                // The connection is stored before k and the registered callbacks run, so they see
                // it already assigned.
                this@DownloadDatabase_Impl.a = db
                this@DownloadDatabase_Impl.k(db)
                val _callbacks = this@DownloadDatabase_Impl.g
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.a(db)
                    }
                }
            }

            public override fun e(db: androidx.sqlite.db.framework.c_2) {
                ComparatorUtils.prepareMigration(db)
            }

            public override fun f(db: androidx.sqlite.db.framework.c_2): r_2.b_2 {
                // The capacity of 14 matches the 14 columns in the create statement.
                val _columnsDownloadTaskTable: HashMap<String, u1.a_2.a_3> = HashMap<String, u1.a_2.a_3>(14)
                _columnsDownloadTaskTable.put("_id", u1.a_2.a_3(1, 1, "_id", "TEXT", null, true))
                _columnsDownloadTaskTable.put("_url", u1.a_2.a_3(0, 1, "_url", "TEXT", null, true))
                _columnsDownloadTaskTable.put("_absolute_path", u1.a_2.a_3(0, 1, "_absolute_path", "TEXT", null, true))
                _columnsDownloadTaskTable.put("_download_task_status", u1.a_2.a_3(0, 1, "_download_task_status", "INTEGER", null, true))
                // The last argument is false only for _extras, _headers and _notification_intent,
                // the three columns declared without NOT NULL. Keep that pairing.
                _columnsDownloadTaskTable.put("_extras", u1.a_2.a_3(0, 1, "_extras", "TEXT", null, false))
                _columnsDownloadTaskTable.put("_date", u1.a_2.a_3(0, 1, "_date", "INTEGER", null, true))
                _columnsDownloadTaskTable.put("_current_offset", u1.a_2.a_3(0, 1, "_current_offset", "INTEGER", null, true))
                _columnsDownloadTaskTable.put("_total_length", u1.a_2.a_3(0, 1, "_total_length", "INTEGER", null, true))
                _columnsDownloadTaskTable.put("_show_notification", u1.a_2.a_3(0, 1, "_show_notification", "INTEGER", null, true))
                _columnsDownloadTaskTable.put("_notification_title", u1.a_2.a_3(0, 1, "_notification_title", "TEXT", null, true))
                _columnsDownloadTaskTable.put("_headers", u1.a_2.a_3(0, 1, "_headers", "TEXT", null, false))
                _columnsDownloadTaskTable.put("_notification_intent", u1.a_2.a_3(0, 1, "_notification_intent", "TEXT", null, false))
                _columnsDownloadTaskTable.put("_notification_id", u1.a_2.a_3(0, 1, "_notification_id", "INTEGER", null, true))
                _columnsDownloadTaskTable.put("_temp_fileName", u1.a_2.a_3(0, 1, "_temp_fileName", "TEXT", null, true))
                val _foreignKeysDownloadTaskTable: HashSet<u1.a_2.b_2> = HashSet<u1.a_2.b_2>(0)
                val _indicesDownloadTaskTable: HashSet<u1.a_2.d_2> = HashSet<u1.a_2.d_2>(1)
                // This must match the unique index created on _id in a.
                _indicesDownloadTaskTable.add(u1.a_2.d_2("index_DownloadTaskTable__id", Arrays.asList("_id"), Arrays.asList(j_2.ASC.name), true))
                val _infoDownloadTaskTable: u1.a_2 = u1.a_2("DownloadTaskTable", _columnsDownloadTaskTable, _foreignKeysDownloadTaskTable, _indicesDownloadTaskTable)
                val _existingDownloadTaskTable: u1.a_2 = u1.a_2.a(db, "DownloadTaskTable")
                // A mismatch is returned as a failed result holding both the expected and the
                // found descriptions. Nothing is thrown here.
                if (!_infoDownloadTaskTable.equals(_existingDownloadTaskTable)) {
                    return r_2.b_2(false, "DownloadTaskTable(com.synetix.components.downloader.db.DownloadTask).\n"
                            + " Expected:\n" + _infoDownloadTaskTable + "\n"
                            + " Found:\n" + _existingDownloadTaskTable)
                }
                return r_2.b_2(true, null)
            }
        }, "e17c3afcb39f045e86bb279bd8fc48dc", "3548963804e00fb4fb9ba23ef7c5398d")
        val _sqliteConfig: x1.c_2.b_2 = x1.c_2.b_2(configuration.a, configuration.b, _openCallback, false, false)
        val _helper: x1.c_2 = configuration.c.b(_sqliteConfig)
        return _helper
    }

    override fun d(): m_2 {
        // Both maps are empty, so no shadow tables or views are tracked. Only DownloadTaskTable is
        // passed.
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
        return m_2(this, _shadowTablesMap, _viewTables, "DownloadTaskTable")
    }

    /**
     * Built at most once per database instance. Later calls return the cached DAO without taking
     * the lock.
     */
    override fun downloadTaskDao(): DownloadTaskDaoImpl {
        if (downloadTaskDaoCache != null) {
            return downloadTaskDaoCache!!
        }
        synchronized(this) {
            if (downloadTaskDaoCache == null) {
                downloadTaskDaoCache = DownloadTaskDaoImpl(this)
            }
            return downloadTaskDaoCache!!
        }
    }
}
