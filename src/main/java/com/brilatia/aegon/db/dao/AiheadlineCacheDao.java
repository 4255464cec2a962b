/*
 * Wraps one ORMLite Dao for AiheadlineCache rows in the ai_headline_cache table, offering raw SQL
 * deletes, bulk insert, and lookups by uid, style or id. The constructor gets the DatabaseHelper
 * from DatabaseHelper.getInstance for the application and asks it for the Dao, so every later
 * method works through that single Dao field. deleteTimeout and update run VACUUM after writing,
 * which compacts the database file. queryIds and queryUids read raw string rows and flatten them
 * into plain lists.
 */
package com.brilatia.aegon.db.dao;

import com.brilatia.aegon.cms.activity.ScrollCardFactoryListener;
import com.brilatia.aegon.db.table.AiheadlineCache;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;

import app.globals.AppBootstrap;
import app.shell.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AiheadlineCacheDao {
    private Dao<AiheadlineCache, Integer> aiheadlineInfoDao;
    private DatabaseHelper databaseHelper;

    public AiheadlineCacheDao() throws SQLException {
        // In a newly built object this field is still null, so this branch runs on every
        // construction.
        if (this.databaseHelper == null) {
            int initState = AppBootstrap.initState;
            DatabaseHelper instance = DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getApplication());
            this.databaseHelper = instance;
        }
        Dao<AiheadlineCache, Integer> dao = this.databaseHelper.getDao(AiheadlineCache.class);
        this.aiheadlineInfoDao = dao;
    }

    public final void deleteByCommentId(long id) throws SQLException {
        // The statement text comes from appendValue with the id and the SQL prefix, and it runs
        // with an empty bind-argument array.
        this.aiheadlineInfoDao.executeRaw(ScrollCardFactoryListener.appendValue(id, "delete from ai_headline_cache where id = "), new String[0]);
    }

    public final void deleteItemPostion(String style, long position) throws SQLException {
        // The single bound value joins style and position, so style "card" with position 3 binds
        // "card3". Rows whose is_del is the string 'true' are removed as well, whatever their
        // style.
        this.aiheadlineInfoDao.executeRaw("delete from ai_headline_cache where style = ? or is_del = 'true'", style + position);
    }

    public final void deleteLastHere() throws SQLException {
        // Only rows whose style is the literal 'last_seen' are removed.
        this.aiheadlineInfoDao.executeRaw("delete from ai_headline_cache where style = 'last_seen'", new String[0]);
    }

    public final void deleteTable() throws SQLException {
        this.aiheadlineInfoDao.executeRaw("delete from ai_headline_cache", new String[0]);
    }

    public final void deleteTimeout() throws SQLException {
        // Keeps the 500 rows with the highest uid and deletes the rest. In SQLite, limit -1 means
        // no limit, so with 520 rows the 20 rows after the first 500 in uid-descending order are
        // removed.
        this.aiheadlineInfoDao.executeRaw("delete from ai_headline_cache where uid in (select uid from ai_headline_cache order by uid desc limit -1 offset 500)", new String[0]);
        // VACUUM rebuilds the database file to reclaim the space freed by the delete. SQLite
        // refuses it inside an open transaction.
        this.aiheadlineInfoDao.executeRaw("VACUUM", new String[0]);
    }

    public final int insert(List<AiheadlineCache> list) throws SQLException {
        // Returns the number of rows that create reports as inserted.
        return this.aiheadlineInfoDao.create(list);
    }

    public final List<AiheadlineCache> query(String uid) throws SQLException {
        QueryBuilder<AiheadlineCache, Integer> queryBuilder = this.aiheadlineInfoDao.queryBuilder();
        // An in() with a single value acts as equality and returns every row with that uid.
        queryBuilder.where().in("uid", uid);
        return queryBuilder.query();
    }

    public final List<AiheadlineCache> queryAll() throws SQLException {
        return this.aiheadlineInfoDao.queryForAll();
    }

    public final List<AiheadlineCache> queryByStyle(String style) throws SQLException {
        QueryBuilder<AiheadlineCache, Integer> queryBuilder = this.aiheadlineInfoDao.queryBuilder();
        // Only the uid column is read, so the other fields of the returned objects are not filled
        // from the row.
        queryBuilder.selectColumns("uid");
        queryBuilder.where().eq("style", style);
        return queryBuilder.query();
    }

    public final List<Long> queryIds() throws SQLException {
        ArrayList<Long> ids = new ArrayList<>();
        // Raw results arrive as strings, and each one is converted with HtmlStringUtils.parseLong.
        GenericRawResults<String[]> queryRaw = this.aiheadlineInfoDao.queryRaw("select id from ai_headline_cache", new String[0]);
        if (queryRaw != null) {
            Iterator<String[]> it = queryRaw.getResults().iterator();
            while (it.hasNext()) {
                // The query selects one column, so each row array adds a single id.
                for (String id : it.next()) {
                    ids.add(Long.valueOf(HtmlStringUtils.parseLong(id)));
                }
            }
        }
        return ids;
    }

    public final List<String> queryUids() throws SQLException {
        ArrayList<String> uids = new ArrayList<>();
        GenericRawResults<String[]> queryRaw = this.aiheadlineInfoDao.queryRaw("select uid from ai_headline_cache", new String[0]);
        if (queryRaw != null) {
            Iterator<String[]> it = queryRaw.getResults().iterator();
            while (it.hasNext()) {
                // Each row array holds only the uid column, so each row adds one string.
                uids.addAll(Arrays.asList(it.next()));
            }
        }
        return uids;
    }

    public final void update(AiheadlineCache aiheadlineCache) throws SQLException {
        // Copies the stored row's uid onto the caller's object before the update. If several rows
        // share the id, the last one wins. If none match, the caller's uid is kept.
        Iterator<AiheadlineCache> it = this.aiheadlineInfoDao.queryForEq("id", aiheadlineCache.getId()).iterator();
        while (it.hasNext()) {
            AiheadlineCache next = it.next();
            aiheadlineCache.setUid(next.getUid());
        }
        this.aiheadlineInfoDao.update(aiheadlineCache);
        // VACUUM runs after every single update, which rewrites the whole database file each time.
        this.aiheadlineInfoDao.executeRaw("VACUUM", new String[0]);
    }
}
