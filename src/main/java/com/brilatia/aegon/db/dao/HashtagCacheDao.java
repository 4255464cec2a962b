/*
 * Wraps one ORMLite Dao for HashtagCache rows, with the helper and Dao obtained in the
 * constructor. insertOrUpdate upserts a whole list inside one TransactionManager call on the
 * helper's connection source. queryAll finds tags whose _name starts with a prefix. deleteAll
 * clears the table.
 */
package com.brilatia.aegon.db.dao;

import com.brilatia.aegon.db.table.HashtagCache;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import app.globals.AppBootstrap;
import app.shell.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public final class HashtagCacheDao {
    private DatabaseHelper databaseHelper;
    private Dao<HashtagCache, Integer> hashtagCacheDao;

    public HashtagCacheDao() throws SQLException {
        if (this.databaseHelper == null) {
            int initState = AppBootstrap.initState;
            DatabaseHelper instance = DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getApplication());
            this.databaseHelper = instance;
        }
        Dao<HashtagCache, Integer> dao = this.databaseHelper.getDao(HashtagCache.class);
        this.hashtagCacheDao = dao;
    }

    public final int deleteAll() throws SQLException {
        // Loads every row, deletes that list, and returns the number removed.
        return this.hashtagCacheDao.delete(this.hashtagCacheDao.queryForAll());
    }

    public final boolean insertOrUpdate(List<HashtagCache> list) throws SQLException {
        // All upserts share one transaction on the helper's connection source.
        return (Boolean) TransactionManager.callInTransaction(this.databaseHelper.getConnectionSource(), () -> {
            try {
                for (HashtagCache hashtagCache : list) {
                    this.hashtagCacheDao.createOrUpdate(hashtagCache);
                }
            } catch (SQLException e) {
                // The first failing row stops the loop and makes the method return false. An empty
                // list returns true.
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        });
    }

    public final List<HashtagCache> queryAll(String prefix) throws SQLException {
        // Prefix match on _name. % or _ inside prefix act as wildcards, and a null prefix throws
        // NullPointerException.
        return this.hashtagCacheDao.queryBuilder().where().like("_name", prefix.concat("%")).query();
    }
}
