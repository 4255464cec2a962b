/*
 * Creates and opens the SQLite file that holds queued metric rows: one metric_data table at schema
 * version 1, with write-ahead logging switched on each time the database is opened.
 */
package app.metrics2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MetricDatabaseHelper extends SQLiteOpenHelper {
    public MetricDatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        // id is an integer primary key, so it is the rowid and SQLite assigns it when a row is
        // inserted without one.
        db.execSQL("CREATE TABLE IF NOT EXISTS metric_data(id integer primary key ,uuid blob, content blob, createTime integer, lastSendTime integer, sendCount integer, isSuccess integer)");
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
