/*
 * Keeps metric records in a per-process SQLite database: saveRecords inserts a batch, queryRecords
 * reads rows created after the last stored successful-send time, deleteByUuids removes rows by
 * uuid and markSendFailed records a failed attempt on rows by uuid. The constructor resolves the
 * current process name through a chain of fallbacks and derives the database file name from it, so
 * processes with a ':' suffix get their own file. Every public method is synchronized on the
 * instance, and each one that writes does so inside a single transaction. All methods but
 * trimToSize do nothing, or return null, while mEnabled is false; trimToSize bounds the file size
 * by deleting the lowest-id rows.
 */
package app.metrics2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import monitor.report.MonitorReportPrefs;
import monitor.report.ProcessNameCache;
import strings.StringConcat;

public final class MetricStore {
    public static long DATA_RETENTION_TIME = 1296000000;
    public static volatile MetricStore sMonitorStore;
    public final Context mContext;
    public final MetricDatabaseHelper mDatabaseHelper;
    /**
     * Starts true; while it is false every method except trimToSize returns without touching the
     * database.
     */
    public boolean mEnabled = true;

    /**
     * Tries, in order, the cached name, Application.getProcessName on API 28 and above,
     * ActivityThread.currentProcessName by reflection, /proc/<pid>/cmdline and the ActivityManager
     * process list, stopping at the first non-empty result; if all of them fail the name is
     * null_name.
     */
    public MetricStore(Context context) {
        this.mContext = context;
        String processName = ProcessNameCache.processName;
        if (processName != null && processName.length() > 0) {
            processName = ProcessNameCache.processName;
        } else {
            String processNameFromSystem = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // getProcessName is static, hence the null receiver; any failure leaves the
                    // name null and moves on to the next method.
                    processNameFromSystem = (String) Class.forName("android.app.Application").getDeclaredMethod("getProcessName", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                    processNameFromSystem = null;
                }
            }
            // The first three fallbacks each write their result into the shared cache, null
            // included, so the cache only short-circuits later lookups once some step has found a
            // name.
            ProcessNameCache.processName = processNameFromSystem;
            if (processNameFromSystem != null && processNameFromSystem.length() > 0) {
                processName = ProcessNameCache.processName;
            } else {
                String processNameFromReflect;
                try {
                    Method currentProcessName = Class.forName("android.app.ActivityThread", false,
                            Application.class.getClassLoader()).getDeclaredMethod("currentProcessName", null);
                    // currentProcessName is looked up on ActivityThread by reflection and made
                    // accessible before the call; a result that is not a String counts as a miss.
                    currentProcessName.setAccessible(true);
                    Object result = currentProcessName.invoke(null, null);
                    if (result instanceof String) {
                        processNameFromReflect = (String) result;
                    } else {
                        processNameFromReflect = null;
                    }
                } catch (Throwable e) {
                    processNameFromReflect = null;
                }
                ProcessNameCache.processName = processNameFromReflect;
                if (processNameFromReflect != null && processNameFromReflect.length() > 0) {
                    processName = ProcessNameCache.processName;
                } else {
                    String processNameFromFileSystem = null;
                    BufferedReader reader = null;
                    try {
                        File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
                        reader = new BufferedReader(new FileReader(file));
                        // trim removes characters up to space, NUL padding included, from both
                        // ends; an empty file makes readLine return null, and the exception from
                        // trim leaves the name null.
                        processNameFromFileSystem = reader.readLine().trim();
                    } catch (Throwable e) {
                    }
                    // Closed outside the read's try so the file is released even when reading
                    // failed.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Throwable e) {
                        }
                    }
                    ProcessNameCache.processName = processNameFromFileSystem;
                    if (processNameFromFileSystem != null && processNameFromFileSystem.length() > 0) {
                        processName = ProcessNameCache.processName;
                    } else {
                        // This default is kept when the process list has no entry for this pid or
                        // that entry's name is empty; it has no ':' so it leads to the shared
                        // default database.
                        processName = "null_name";
                        try {
                            int myPid = android.os.Process.myPid();
                            // "activity" is the ActivityManager service name;
                            // getRunningAppProcesses is called once for the null check and again
                            // to iterate.
                            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                            if (!(activityManager == null || activityManager.getRunningAppProcesses() == null)) {
                                Iterator it = activityManager.getRunningAppProcesses().iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) it.next();
                                        if (runningAppProcessInfo.pid == myPid) {
                                            if (!TextUtils.isEmpty(runningAppProcessInfo.processName)) {
                                                processName = runningAppProcessInfo.processName;
                                            }
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }
        // Only the text after the first ':' is used: a process named app:push opens
        // push_default_huhu_monitors, while a name with no colon, or one ending in ':', opens
        // default_huhu_monitors.
        if (!TextUtils.isEmpty(processName) && processName.contains(":")) {
            String substring = processName.substring(processName.indexOf(":") + 1);
            if (!TextUtils.isEmpty(substring)) {
                this.mDatabaseHelper = new MetricDatabaseHelper(context, StringConcat.concat(substring, "_default_huhu_monitors"));
                return;
            }
        }
        this.mDatabaseHelper = new MetricDatabaseHelper(context, "default_huhu_monitors");
    }

    /**
     * Deletes the oldest rows, 400 at a time, while the file less its free pages is over 15728640
     * bytes (15 × 1024 × 1024). All deletes share one transaction.
     */
    public final synchronized void trimToSize() {
        System.currentTimeMillis();
        try {
            // getWritableDatabase creates the file and table on first use, so the exists check
            // normally passes; an empty path skips trimming.
            String path = this.mDatabaseHelper.getWritableDatabase().getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    SQLiteDatabase writableDatabase = this.mDatabaseHelper.getWritableDatabase();
                    // Measured once before the transaction; a file already under the limit exits
                    // the loop at once and commits an empty transaction.
                    long length = usedLength(file, writableDatabase);
                    writableDatabase.beginTransaction();
                    try {
                    while (true) {
                        // Example: with 1,000 rows and the file over the limit, passes remove 400,
                        // 400 and then 200 rows, measuring after each, until the size falls to the
                        // limit or the table is empty.
                        if (length <= 15728640) {
                            break;
                        }
                        // Deleting rows does not shrink the file, so stop once nothing is left to delete
                        if (DatabaseUtils.queryNumEntries(writableDatabase, "metric_data") == 0) {
                            break;
                        }
                        // The subquery picks the 400 smallest ids.
                        writableDatabase.execSQL("DELETE FROM metric_data WHERE rowid IN (SELECT rowid FROM metric_data ORDER BY id LIMIT 400)");
                        length = usedLength(file, writableDatabase);
                    }
                    // Reached only when the loop ends normally; an exception skips it, so
                    // endTransaction rolls back every batch and the catch below only prints the
                    // error.
                    writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The file's length less its free pages, which deletes add to and which the file keeps. */
    private static long usedLength(File file, SQLiteDatabase database) {
        // freelist_count times the page size is the bytes held by unused pages; for example 1,000
        // free pages of 4,096 bytes take 4,096,000 bytes off the file length.
        return file.length() - DatabaseUtils.longForQuery(database, "PRAGMA freelist_count", null) * database.getPageSize();
    }

    /**
     * Deletes rows whose uuid is in the array, in statements of at most 400 bound values to stay
     * under SQLite's host-parameter limit, all in one transaction. Full batches take uuids from
     * the end of the array and the last statement takes what remains at the start: 1,000 uuids run
     * as indexes 999 down to 600, 599 down to 200, then 0 to 199. An empty array runs no statement
     * but still commits; a null array throws before the try.
     */
    public final synchronized void deleteByUuids(Object[] uuids) {
        if (this.mEnabled) {
            System.currentTimeMillis();
            int length = uuids.length;
            try {
                SQLiteDatabase writableDatabase = this.mDatabaseHelper.getWritableDatabase();
                writableDatabase.beginTransaction();
                try {
                while (true) {
                    int index = 0;
                    if (length > 400) {
                        Object[] batch = new Object[400];
                        StringBuilder sql = new StringBuilder("DELETE FROM metric_data WHERE uuid IN(");
                        while (index < 400) {
                            sql.append("?");
                            length--;
                            batch[index] = uuids[length];
                            sql.append(",");
                            index++;
                        }
                        // Drops the comma after the last placeholder.
                        sql.deleteCharAt(sql.lastIndexOf(","));
                        sql.append(")");
                        writableDatabase.execSQL(sql.toString(), batch);
                    } else {
                        if (length > 0) {
                            Object[] rest = new Object[length];
                            StringBuilder restSql = new StringBuilder("DELETE FROM metric_data WHERE uuid IN(");
                            for (int i = 0; i < length; i++) {
                                restSql.append("?");
                                if (i < length - 1) {
                                    restSql.append(",");
                                }
                                rest[i] = uuids[i];
                            }
                            restSql.append(")");
                            writableDatabase.execSQL(restSql.toString(), rest);
                        }
                        // Committed only after the final partial batch, so a failure in any batch
                        // undoes the earlier batches as well.
                        writableDatabase.setTransactionSuccessful();
                        return;
                    }
                }
                } finally {
                    writableDatabase.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns up to limit rows ordered by id whose createTime is above the stored last-success
     * time and at most maxCreateTime. Example: with that time at 1,000 and maxCreateTime 5,000, a
     * row created at 1,000 is left out and one created at 5,000 is returned. On an error the rows
     * read so far are returned, and the cursor is closed either way.
     */
    public final synchronized ArrayList<MetricRecord> queryRecords(int limit, long maxCreateTime) {
        if (!this.mEnabled) {
            return null;
        }
        ArrayList<MetricRecord> records = new ArrayList<>();
        System.currentTimeMillis();
        Cursor cursor = null;
        try {
            SQLiteDatabase writableDatabase = this.mDatabaseHelper.getWritableDatabase();
            // Read from preferences on every call with 0 as the default, so with nothing stored
            // any row with a positive createTime up to maxCreateTime qualifies.
            long lastSendSuccessTime = MonitorReportPrefs.Companion.getHolder().getInstance(this.mContext).getPreferences().getLong("SP_KEY_LAST_SEND_SUCCESS_TIME", 0L);
            cursor = writableDatabase.rawQuery("SELECT id,uuid,content , createTime, lastSendTime , sendCount , isSuccess FROM metric_data  WHERE  createTime <=? AND createTime >? ORDER BY id  limit ?", new String[]{String.valueOf(maxCreateTime), String.valueOf(lastSendSuccessTime), String.valueOf(limit)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MetricRecord metricRecord = new MetricRecord();
                    // id, lastSendTime and isSuccess are read but not kept in the record.
                    cursor.getLong(0);
                    metricRecord.uuid = cursor.getString(1);
                    metricRecord.content = cursor.getBlob(2);
                    metricRecord.createTime = cursor.getLong(3);
                    cursor.getLong(4);
                    metricRecord.sendCount = cursor.getInt(5);
                    cursor.getInt(6);
                    records.add(metricRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Inserts each MetricRecord in the list through one compiled statement inside one transaction;
     * lastSendTime and isSuccess start at 0 and SQLite assigns id. Any failure, such as an element
     * that is not a MetricRecord or a null uuid or content, which bindString and bindBlob reject,
     * ends the transaction without a commit, so none of this call's rows are kept.
     */
    public final synchronized void saveRecords(ArrayList records) {
        if (this.mEnabled) {
            System.currentTimeMillis();
            SQLiteStatement statement = null;
            SQLiteDatabase database = null;
            try {
                database = this.mDatabaseHelper.getWritableDatabase();
                statement = database.compileStatement("INSERT INTO metric_data( uuid,content , createTime, lastSendTime , sendCount , isSuccess) VALUES(?,?,?,?,?,?)");
                database.beginTransaction();
                Iterator it = records.iterator();
                while (it.hasNext()) {
                    MetricRecord metricRecord = (MetricRecord) it.next();
                    statement.bindString(1, metricRecord.uuid);
                    statement.bindBlob(2, metricRecord.content);
                    statement.bindLong(3, metricRecord.createTime);
                    statement.bindLong(4, 0);
                    statement.bindLong(5, metricRecord.sendCount);
                    statement.bindLong(6, 0);
                    statement.executeInsert();
                    // Resets the bindings before the statement is reused for the next element.
                    statement.clearBindings();
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                    // inTransaction covers the case where compileStatement failed before
                    // beginTransaction ran, leaving no transaction to end.
                    if (database != null && database.inTransaction()) {
                        database.endTransaction();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * For each row whose uuid is in the array, sets isSuccess to 0 and lastSendTime to the current
     * time and adds 1 to sendCount, batching 400 uuids per statement from the end of the array as
     * deleteByUuids does, all in one transaction. The time is written into each statement's text
     * when it is built, so separate batches can carry slightly different times. A uuid repeated
     * within one batch bumps its row once, but one that falls into two batches bumps it twice.
     */
    public final synchronized void markSendFailed(Object[] uuids) {
        if (this.mEnabled) {
            System.currentTimeMillis();
            try {
                SQLiteDatabase writableDatabase = this.mDatabaseHelper.getWritableDatabase();
                writableDatabase.beginTransaction();
                try {
                // Unlike deleteByUuids, a null array fails here inside the try, so the transaction
                // ends without a commit and the error is only printed.
                int length = uuids.length;
                while (true) {
                    int index = 0;
                    if (length > 400) {
                        Object[] batch = new Object[400];
                        StringBuilder sql = new StringBuilder("UPDATE  metric_data  SET isSuccess=");
                        sql.append("0");
                        sql.append(",lastSendTime= ");
                        sql.append(String.valueOf(System.currentTimeMillis()));
                        sql.append(",sendCount=sendCount+1");
                        sql.append(" WHERE  uuid in(");
                        while (index < 400) {
                            sql.append("?");
                            length--;
                            sql.append(",");
                            batch[index] = uuids[length];
                            index++;
                        }
                        sql.deleteCharAt(sql.lastIndexOf(","));
                        sql.append(")");
                        writableDatabase.execSQL(sql.toString(), batch);
                    } else {
                        if (length > 0) {
                            Object[] rest = new Object[length];
                            StringBuilder restSql = new StringBuilder("UPDATE  metric_data  SET isSuccess=");
                            restSql.append("0");
                            restSql.append(",lastSendTime= ");
                            restSql.append(String.valueOf(System.currentTimeMillis()));
                            restSql.append(",sendCount=sendCount+1");
                            restSql.append(" WHERE  uuid in(");
                            for (int i = 0; i < length; i++) {
                                restSql.append("?");
                                if (i < length - 1) {
                                    restSql.append(",");
                                }
                                rest[i] = uuids[i];
                            }
                            restSql.append(")");
                            writableDatabase.execSQL(restSql.toString(), rest);
                        }
                        writableDatabase.setTransactionSuccessful();
                        return;
                    }
                }
                } finally {
                    writableDatabase.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
