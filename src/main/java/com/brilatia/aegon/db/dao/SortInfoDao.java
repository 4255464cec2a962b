/*
 * Stores SortInfo rows through ORMLite and reads and writes the entry whose sort_key is HEADLINE.
 * Lookups use queryForEq on sort_key; the update rewrites sort_values with raw SQL.
 */
package com.brilatia.aegon.db.dao;

import app.globals.AppBootstrap;
import app.shell.DatabaseHelper;
import com.brilatia.aegon.db.table.SortInfo;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class SortInfoDao {
    private DatabaseHelper databaseHelper;
    private Dao<SortInfo, Integer> sortInfoDao;

    public SortInfoDao() throws SQLException {
        if (databaseHelper == null) {
            int bootstrapMode = AppBootstrap.initState;
            databaseHelper = DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getApplication());
        }
        sortInfoDao = databaseHelper.getDao(SortInfo.class);
    }

    public int insert(SortInfo sortInfo) throws SQLException {
        return sortInfoDao.create(sortInfo);
    }

    public List<SortInfo> queryHeadlineIndex() throws SQLException {
        // Returns every row whose sort_key equals HEADLINE; the list is empty before any insert.
        return sortInfoDao.queryForEq("sort_key", HEADLINE);
    }

    public void update(String sortValue) throws SQLException {

        // The new value is a bound argument, while the key 'headline' is written into the SQL text
        // and matches HEADLINE.
        sortInfoDao.executeRaw("update sort_info set sort_values = ? where sort_key ='headline'", sortValue);
    }

    public final static String HEADLINE = "headline";

}
