/*
 * Wraps one ORMLite Dao for CommentDraft rows, obtained from the application's DatabaseHelper in
 * the constructor. It supports deleting by id, clearing all rows, upserting, listing every draft
 * newest first by _lase_update_time, counting, and fetching one draft by _cache_id. Every method
 * passes SQLException through to the caller.
 */
package com.brilatia.aegon.db.dao;

import com.brilatia.aegon.db.table.CommentDraft;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.Dao;

import app.globals.AppBootstrap;
import app.shell.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public final class CommentDraftDao {
    private Dao<CommentDraft, Integer> commentDraftDao;
    private DatabaseHelper databaseHelper;

    public CommentDraftDao() throws SQLException {
        if (this.databaseHelper == null) {
            int initState = AppBootstrap.initState;
            DatabaseHelper instance = DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getApplication());
            this.databaseHelper = instance;
        }
        Dao<CommentDraft, Integer> dao = this.databaseHelper.getDao(CommentDraft.class);
        this.commentDraftDao = dao;
    }

    public final int delete(int id) throws SQLException {
        return this.commentDraftDao.deleteById(Integer.valueOf(id));
    }

    public final int deleteAll() throws SQLException {
        // Loads every row into memory, then deletes that list and returns the number of rows
        // removed.
        return this.commentDraftDao.delete(this.commentDraftDao.queryForAll());
    }

    public final int insertOrUpdate(CommentDraft commentDraft) throws SQLException {
        // createOrUpdate inserts when the id is absent or not stored and updates otherwise. The
        // number of rows it changed is returned.
        return this.commentDraftDao.createOrUpdate(commentDraft).getNumLinesChanged();
    }

    public final List<CommentDraft> queryAll() throws SQLException {
        // Passing false sorts descending, so the most recently updated draft comes first.
        return this.commentDraftDao.queryBuilder().orderBy("_lase_update_time", false).query();
    }

    public final int queryAllSize() throws SQLException {
        // Counts by loading every row rather than by a COUNT query.
        return this.commentDraftDao.queryForAll().size();
    }

    public final CommentDraft querySingleDraft(int cacheId) throws SQLException {
        // Returns the first draft with this _cache_id, or null when none exists.
        CommentDraft commentDraft = (CommentDraft) this.commentDraftDao.queryBuilder().where().eq("_cache_id", new Integer(cacheId)).queryForFirst();
        return commentDraft;
    }
}
