/*
 * Static helpers over CommentInfo rows built on BaseDao, each creating a new CommentInfoDao. Each
 * helper catches any Throwable, prints it, and returns null or 0. Both queries pass a field map to
 * BaseDao.queryBuilder, always with comment_upload_state set to "not_upload". queryCommentById
 * also adds comment_id to that map. getHelper gives BaseDao the DatabaseHelper for the application
 * context.
 */
package com.brilatia.aegon.db.dao;

import com.brilatia.aegon.db.table.CommentInfo;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.Dao;

import app.globals.AppBootstrap;
import app.shell.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public final class CommentInfoDao extends BaseDao<CommentInfo> {
    private static final String TAG = "f";

    public CommentInfoDao(Class cls) throws SQLException {
        super(cls);
    }

    public static Dao.CreateOrUpdateStatus createOrUpdateCommentInfo(CommentInfo commentInfo) {
        // Null input returns null without touching the database, the same value returned on
        // failure.
        if (commentInfo == null) {
            return null;
        }
        try {
            return new CommentInfoDao(CommentInfo.class).createOrUpdate(commentInfo);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static int deleteCommentInfo(CommentInfo commentInfo) {
        // Returns 0 both for null input and on failure.
        if (commentInfo == null) {
            return 0;
        }
        try {
            return new CommentInfoDao(CommentInfo.class).delete(commentInfo);
        } catch (Throwable th) {
            th.printStackTrace();
            return 0;
        }
    }

    public static List<CommentInfo> queryCommentById(String commentId) {
        try {
            CommentInfoDao commentInfoDao = new CommentInfoDao(CommentInfo.class);
            HashMap<String, Object> fields = new HashMap<>();
            fields.put("comment_upload_state", "not_upload");
            // The map now holds two fields, so a row must have this comment_id and still be in the
            // not_upload state.
            fields.put("comment_id", commentId);
            return commentInfoDao.queryBuilder(fields).query();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static List<CommentInfo> queryCommentInfos() {
        try {
            CommentInfoDao commentInfoDao = new CommentInfoDao(CommentInfo.class);
            HashMap<String, Object> fields = new HashMap<>();
            fields.put("comment_upload_state", "not_upload");
            return commentInfoDao.queryBuilder(fields).query();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    @Override
    public DatabaseHelper getHelper() {
        // Supplies BaseDao with the DatabaseHelper for the application context.
        int initState = AppBootstrap.initState;
        return DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getContext());
    }
}
