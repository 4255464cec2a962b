/*
 * Wraps an ORMLite Dao for LogInfo rows, taken from the DatabaseHelper singleton, and tracks each
 * row's upload status in the isUpload column using the strings "Upload" and "unUpload". Most
 * methods catch SQLException, print the stack trace and report failure as false, zero or an empty
 * list. The two delete methods throw it to the caller instead.
 */
package com.brilatia.aegon.db.dao;

import android.content.Context;

import app.shell.DatabaseHelper;
import com.brilatia.aegon.db.table.LogInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class LogEventDao {

    /**
     * Set once in the constructor; every method below goes through it.
     */
    private Dao<LogInfo, Integer> logEventDao;
    /**
     * Column name shared by the raw delete statement and the query builder filters.
     */
    private static final String IS_UPLOAD = "isUpload";

    /**
     * Throws if the Dao cannot be obtained, so no instance exists without a usable Dao.
     */
    public LogEventDao(Context context) throws SQLException {
        logEventDao = DatabaseHelper.getInstance(context).getDao(LogInfo.class);
    }

    /**
     * Returns false instead of throwing when the insert fails.
     */
    public boolean add(LogInfo logInfo) {
        try {
            logEventDao.create(logInfo);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A failed count reads as 0, which looks the same as an empty table.
     */
    public long countOf() {
        long countOf = 0L;
        try {
            countOf = logEventDao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return countOf;
    }

    public int delete(LogInfo logInfo) throws SQLException {
        return logEventDao.delete(logInfo);
    }

    /**
     * Uses raw SQL against table logInfo and discards the count of removed rows, so true only
     * means the statement ran.
     */
    public boolean deleteUnUpload() {
        try {
            String raw = "delete from logInfo where " + IS_UPLOAD + "='unUpload'";
            logEventDao.updateRaw(raw);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Pages through rows marked "Upload". For example, startPosition 20 and length 10 give the
     * 21st to 30th matching rows in database order, since no ordering is set.
     */
    public List<LogInfo> queryForLimit(long startPosition, long length) {
        List<LogInfo> logList = new ArrayList<>();
        QueryBuilder<LogInfo, Integer> queryBuilder = null;
        try {
            queryBuilder = logEventDao.queryBuilder();
            queryBuilder.offset(startPosition);
            queryBuilder.limit(length);
            queryBuilder.where().eq(IS_UPLOAD, "Upload");
            logList = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return logList;
    }

    /**
     * Returns every row marked "unUpload", or an empty list if the query fails.
     */
    public List<LogInfo> queryUnUpload() {
        List<LogInfo> logList = new ArrayList<>();
        QueryBuilder<LogInfo, Integer> queryBuilder;
        try {
            queryBuilder = logEventDao.queryBuilder();
            queryBuilder.where().eq(IS_UPLOAD, "unUpload");
            logList = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return logList;
    }

    /**
     * Sets each item's status in memory, then writes it back; a failed update is logged and the
     * loop goes on, so a list can end up partly written.
     */
    public void updateUpload(List<LogInfo> unUpdateList) {
        for (LogInfo logInfo : unUpdateList) {
            logInfo.setIsUpload("unUpload");
            try {
                logEventDao.update(logInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Batch delete of the given rows; returns the number removed.
     */
    public int delete(List<LogInfo> deleteList) throws SQLException {
        return logEventDao.delete(deleteList);
    }
}
