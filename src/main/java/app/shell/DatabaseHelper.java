package app.shell;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.brilatia.aegon.db.table.UltraDownloadTaskInternal;

import java.sql.SQLException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's ORMLite database. A table is created the first time its DAO is asked for, so each
 * table class (com.brilatia.aegon.db.table) needs no list here. An upgrade drops the tables this
 * process has used and creates them again on next use.
 */
public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "community.db";
    public static final int DATABASE_VERSION = 1;

    private static volatile DatabaseHelper instance;

    private final Set<Class<?>> created = ConcurrentHashMap.newKeySet();

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created on first use (getDao); a new database file opened later by this
        // helper gets again the tables it has made so far.
        for (Class<?> table : created) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, table);
            } catch (SQLException e) {
                throw new IllegalStateException("cannot create " + table.getName(), e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        for (Class<?> table : created) {
            try {
                TableUtils.dropTable(connectionSource, table, true);
            } catch (SQLException e) {
                throw new IllegalStateException("cannot drop " + table.getName(), e);
            }
        }
        created.clear();
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        if (created.add(clazz)) {
            try {
                TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
            } catch (SQLException | RuntimeException e) {
                created.remove(clazz);
                throw e;
            }
        }
        return super.getDao(clazz);
    }

    /** The stored tasks of the old "ultra" downloader, keyed by their asset. */
    public RuntimeExceptionDao<UltraDownloadTaskInternal, String> getUltraDownloadTasksDao() {
        return getRuntimeExceptionDao(UltraDownloadTaskInternal.class);
    }
}
