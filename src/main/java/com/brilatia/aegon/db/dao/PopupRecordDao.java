/*
 * Reads and writes PopupRecord rows through ORMLite, using a DatabaseHelper built from the
 * application object that CommunityApplicationLike provides. Each list query sorts by the time
 * column in descending order, so the newest record comes first, and it can filter by configId or
 * by type. The delete-by helpers first run the matching query and then delete the rows it
 * returned. Every method passes SQLException on to the caller.
 */
package com.brilatia.aegon.db.dao;

import app.globals.AppBootstrap;
import app.shell.DatabaseHelper;
import com.brilatia.aegon.db.table.PopupRecord;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public final class PopupRecordDao {

    private DatabaseHelper databaseHelper;
    private Dao<PopupRecord, Long> popupRecordDao;

    /**
     * Needs the application instance to be available already, since the helper is built from it
     * here.
     */
    public PopupRecordDao() throws SQLException {
        if (databaseHelper == null) {
            int bootstrapMode = AppBootstrap.initState;
            databaseHelper = DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getApplication());
        }
        popupRecordDao = databaseHelper.getDao(PopupRecord.class);
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that id.
     */
    public int delete(long id) throws SQLException {
        return popupRecordDao.deleteById(id);
    }

    /**
     * Loads every row into memory and then deletes them as one batch.
     */
    public int deleteAll() throws SQLException {
        return popupRecordDao.delete(popupRecordDao.queryForAll());
    }

    /**
     * Inserts when the item's id is not yet stored and updates it otherwise; returns the
     * changed-line count that ORMLite reports.
     */
    public int insertOrUpdate(PopupRecord item) throws SQLException {
        return popupRecordDao.createOrUpdate(item).getNumLinesChanged();
    }

    public List<PopupRecord> queryAll() throws SQLException {
        QueryBuilder builder = popupRecordDao.queryBuilder();
        builder.orderBy("time", false);
        return builder.query();
    }

    public List<PopupRecord> queryAllByConfigId(int configId) throws SQLException {
        QueryBuilder builder = popupRecordDao.queryBuilder();
        builder.orderBy("time", false);
        builder.where().eq("configId", configId);
        return builder.query();
    }

    public List<PopupRecord> queryAllByConfigType(int configType) throws SQLException {
        QueryBuilder builder = popupRecordDao.queryBuilder();
        builder.orderBy("time", false);
        builder.where().eq("type", configType);
        return builder.query();
    }

    /**
     * Queries first and deletes afterwards, so a row added between the two steps is kept.
     */
    public int deleteAllByConfigId(int configId) throws SQLException {
        List<PopupRecord> list = queryAllByConfigId(configId);
        return popupRecordDao.delete(list);
    }

    public int deleteAllByConfigType(int configType) throws SQLException {
        List<PopupRecord> list = queryAllByConfigType(configType);
        return popupRecordDao.delete(list);
    }

    /**
     * Counts by fetching every matching row and taking the list size, with no COUNT query.
     */
    public int queryAllSize(int configId) throws SQLException {
        return popupRecordDao.queryBuilder().where().eq("configId", configId).query().size();
    }

    /**
     * Gives the newest record for the config, or null when no row matches.
     */
    public PopupRecord queryLastPopupRecord(int configId) throws SQLException {
        QueryBuilder builder = popupRecordDao.queryBuilder();
        builder.orderBy("time", false);
        builder.where().eq("configId", configId);
        return (PopupRecord) builder.queryForFirst();
    }

    /**
     * Deletes exactly the rows passed in and returns how many were removed.
     */
    public int deleteAll(List<PopupRecord> list) throws SQLException {
        return popupRecordDao.delete(list);
    }
}
