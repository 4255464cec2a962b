/*
 * Wraps one ORMLite Dao for UserCache rows, with the helper and Dao obtained in the constructor.
 * insertOrUpdate upserts a list inside one TransactionManager call on the helper's connection
 * source. queryAll matches users by _nick_name prefix, queryForAll returns every row, and
 * deleteAll clears the table.
 */
package com.brilatia.aegon.db.dao;

import com.brilatia.aegon.db.table.UserCache;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import app.globals.AppBootstrap;
import app.shell.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public final class UserCacheDao {
    private DatabaseHelper databaseHelper;
    private Dao<UserCache, Integer> userCacheDao;

    public UserCacheDao() throws SQLException {
        if (this.databaseHelper == null) {
            int initState = AppBootstrap.initState;
            DatabaseHelper instance = DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getApplication());
            this.databaseHelper = instance;
        }
        Dao<UserCache, Integer> dao = this.databaseHelper.getDao(UserCache.class);
        this.userCacheDao = dao;
    }

    public final int deleteAll() throws SQLException {
        // Loads every row, deletes that list, and returns the number removed.
        return this.userCacheDao.delete(this.userCacheDao.queryForAll());
    }

    public final boolean insertOrUpdate(List<UserCache> list) throws SQLException {
        // All upserts share one transaction on the helper's connection source.
        return (Boolean) TransactionManager.callInTransaction(this.databaseHelper.getConnectionSource(), () -> {
            try {
                for (UserCache userCache : list) {
                    this.userCacheDao.createOrUpdate(userCache);
                }
            } catch (SQLException e) {
                // The first failing row stops the loop and makes the method return false. An empty
                // list returns true.
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        });
    }

    public final List<UserCache> queryAll(String prefix) throws SQLException {
        // Prefix match, so "ab" finds names starting with "ab". % or _ inside prefix act as
        // wildcards. A null prefix throws NullPointerException.
        return this.userCacheDao.queryBuilder().where().like("_nick_name", prefix.concat("%")).query();
    }

    public final List<UserCache> queryForAll() throws SQLException {
        // Returns every stored row with no filter or ordering.
        List<UserCache> queryForAll = this.userCacheDao.queryForAll();
        return queryForAll;
    }
}
