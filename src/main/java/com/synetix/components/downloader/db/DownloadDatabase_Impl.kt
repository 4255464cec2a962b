/*
 * Implements the Room database for download tasks around the single DownloadTaskTable. Room calls
 * createOpenHelper when it opens the file; the delegate installed there creates the table on a new
 * file, checks the schema on disk against the expected one, and records the open connection.
 * createInvalidationTracker tells observers about writes to DownloadTaskTable. downloadTaskDao
 * hands out one shared DownloadTaskDaoImpl bound to this database, and clearAllTables empties the
 * table off the main thread.
 */
package com.synetix.components.downloader.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

@Suppress("unused", "UNCHECKED_CAST", "DEPRECATION")
class DownloadDatabase_Impl : DownloadDatabase() {

    /**
     * Volatile so that a DAO published under the lock by one thread is seen by other threads on
     * the unlocked read in downloadTaskDao.
     */
    @Volatile
    private var downloadTaskDaoCache: DownloadTaskDaoImpl? = null

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate carries schema version 7, and the two hash strings passed after it are
        // compared with the value stored in room_master_table to decide whether to create, migrate
        // or accept the existing file.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(7) {
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                // Each column's NOT NULL flag here has to match the notNull value checked in
                // onValidateSchema, or the next open fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadTaskTable` (`_id` TEXT NOT NULL, `_url` TEXT NOT NULL, `_absolute_path` TEXT NOT NULL, `_download_task_status` INTEGER NOT NULL, `_extras` TEXT, `_date` INTEGER NOT NULL, `_current_offset` INTEGER NOT NULL, `_total_length` INTEGER NOT NULL, `_show_notification` INTEGER NOT NULL, `_notification_title` TEXT NOT NULL, `_headers` TEXT, `_notification_intent` TEXT, `_notification_id` INTEGER NOT NULL, `_temp_fileName` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                // This index is also listed among the expected indices in onValidateSchema, so the
                // two places must change together.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadTaskTable__id` ON `DownloadTaskTable` (`_id`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The identity hash written here is read on later opens to detect a file whose
                // schema differs from the one this class expects.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e17c3afcb39f045e86bb279bd8fc48dc')")
            }

            // Runs when the schema is recreated, for example by the destructive fallback, so every
            // download row is discarded.
            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `DownloadTaskTable`")
                val _callbacks = this@DownloadDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        // registered callbacks have nothing to run for this event
                    }
                }
            }

            public override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = this@DownloadDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        // registered callbacks have nothing to run for this event
                    }
                }
            }

            public override fun onOpen(db: SupportSQLiteDatabase) {
                // The connection is stored and the invalidation tracker is set up before user
                // callbacks run, so each callback's onOpen sees a ready database.
                this@DownloadDatabase_Impl.mDatabase = db
                this@DownloadDatabase_Impl.internalInitInvalidationTracker(db)
                val _callbacks = this@DownloadDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Removes FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(db)
            }

            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // In each TableInfo.Column the boolean is notNull and the number after it is the
                // primary key position, which is 1 only for _id and 0 for the other thirteen
                // columns.
                val _columnsDownloadTaskTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
                _columnsDownloadTaskTable.put("_id", TableInfo.Column("_id", "TEXT", true, 1, null, 1))
                _columnsDownloadTaskTable.put("_url", TableInfo.Column("_url", "TEXT", true, 0, null, 1))
                _columnsDownloadTaskTable.put("_absolute_path", TableInfo.Column("_absolute_path", "TEXT", true, 0, null, 1))
                _columnsDownloadTaskTable.put("_download_task_status", TableInfo.Column("_download_task_status", "INTEGER", true, 0, null, 1))
                _columnsDownloadTaskTable.put("_extras", TableInfo.Column("_extras", "TEXT", false, 0, null, 1))
                _columnsDownloadTaskTable.put("_date", TableInfo.Column("_date", "INTEGER", true, 0, null, 1))
                _columnsDownloadTaskTable.put("_current_offset", TableInfo.Column("_current_offset", "INTEGER", true, 0, null, 1))
                _columnsDownloadTaskTable.put("_total_length", TableInfo.Column("_total_length", "INTEGER", true, 0, null, 1))
                _columnsDownloadTaskTable.put("_show_notification", TableInfo.Column("_show_notification", "INTEGER", true, 0, null, 1))
                _columnsDownloadTaskTable.put("_notification_title", TableInfo.Column("_notification_title", "TEXT", true, 0, null, 1))
                _columnsDownloadTaskTable.put("_headers", TableInfo.Column("_headers", "TEXT", false, 0, null, 1))
                _columnsDownloadTaskTable.put("_notification_intent", TableInfo.Column("_notification_intent", "TEXT", false, 0, null, 1))
                _columnsDownloadTaskTable.put("_notification_id", TableInfo.Column("_notification_id", "INTEGER", true, 0, null, 1))
                _columnsDownloadTaskTable.put("_temp_fileName", TableInfo.Column("_temp_fileName", "TEXT", true, 0, null, 1))
                val _foreignKeysDownloadTaskTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesDownloadTaskTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesDownloadTaskTable.add(TableInfo.Index("index_DownloadTaskTable__id", true, Arrays.asList("_id")))
                val _infoDownloadTaskTable: TableInfo = TableInfo("DownloadTaskTable", _columnsDownloadTaskTable, _foreignKeysDownloadTaskTable, _indicesDownloadTaskTable)
                val _existingDownloadTaskTable: TableInfo = TableInfo.read(db, "DownloadTaskTable")
                // A difference in columns, foreign keys or indices returns an invalid result whose
                // message shows both the expected and the found table, and Room then rejects the
                // open.
                if (!_infoDownloadTaskTable.equals(_existingDownloadTaskTable)) {
                    return RoomOpenHelper.ValidationResult(false, "DownloadTaskTable(com.synetix.components.downloader.db.DownloadTask).\n"
                            + " Expected:\n" + _infoDownloadTaskTable + "\n"
                            + " Found:\n" + _existingDownloadTaskTable)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "e17c3afcb39f045e86bb279bd8fc48dc", "3548963804e00fb4fb9ba23ef7c5398d")
        // The helper uses the configured file name and the callback above, built by whatever
        // SQLite helper factory the configuration supplies.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
        // Only DownloadTaskTable is observed, since there are no shadow tables or views to map.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadTaskTable")
    }

    override fun downloadTaskDao(): DownloadTaskDaoImpl {
        // The unlocked check skips locking once the DAO exists, and the recheck inside the lock
        // makes sure only one DAO is ever created.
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

    /** Deletes every download task row. */
    override fun clearAllTables() {
        // Clearing does blocking disk work, so it is refused on the main thread.
        super.assertNotMainThread()
        val _db = super.getOpenHelper().writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `DownloadTaskTable`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // After the transaction ends, a full WAL checkpoint writes pending pages into the main
            // file; VACUUM runs only when no transaction is still open, because SQLite cannot
            // vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }
}
