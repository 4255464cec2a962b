/*
 * Wraps one ORMLite Dao for AiheadlineInfo rows in the ai_headline table, covering single inserts
 * and deletes, whole-table clears, an age-and-size trim, and a ranking of event tags by summed
 * weight. The constructor gets the DatabaseHelper for the application and obtains the Dao from it.
 * deleteTimeOut reads the validity period from the client base config, so that config must be
 * reachable through ClientConfigManager.
 */
package com.brilatia.aegon.db.dao;

import com.brilatia.aegon.app.client.ClientConfigManager;
import com.brilatia.aegon.cms.activity.ScrollCardFactoryListener;
import com.brilatia.aegon.db.table.AiheadlineInfo;
import com.brilatia.proto.nano.ConfigBaseProtos;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.Dao;

import app.globals.AppBootstrap;
import app.shell.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public final class AiheadlineInfoDao {
    private Dao<AiheadlineInfo, Integer> aiheadlineInfoDao;
    private DatabaseHelper databaseHelper;

    public AiheadlineInfoDao() throws SQLException {
        if (this.databaseHelper == null) {
            int initState = AppBootstrap.initState;
            DatabaseHelper instance = DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getApplication());
            this.databaseHelper = instance;
        }
        Dao<AiheadlineInfo, Integer> dao = this.databaseHelper.getDao(AiheadlineInfo.class);
        this.aiheadlineInfoDao = dao;
    }

    public final int delete(AiheadlineInfo aiheadlineInfo) throws SQLException {
        return this.aiheadlineInfoDao.delete(aiheadlineInfo);
    }

    public final int deleteAll() throws SQLException {
        // Returns the number of rows removed. deleteTable runs the same statement and drops that
        // count.
        return this.aiheadlineInfoDao.executeRaw("delete from ai_headline", new String[0]);
    }

    public final void deleteTable() throws SQLException {
        this.aiheadlineInfoDao.executeRaw("delete from ai_headline", new String[0]);
    }

    public final int deleteTimeOut() throws SQLException {
        int initState = AppBootstrap.initState;
        ClientConfigManager configManager = ClientConfigManager.getInstance(CommunityApplicationLike.Companion.getApplication());
        ConfigBaseProtos.ConfigBaseResponse response = configManager.getBaseConfig(CommunityApplicationLike.Companion.getApplication());
        // valid time is in days, 30 when no config is available
        long headlineValidTime = response != null ? response.headlineValidTime : 30L;
        // With the default of 30 days the cutoff is now minus 30 × 86,400,000 = 2,592,000,000 ms.
        long timeoutMs = System.currentTimeMillis() - headlineValidTime * 86400000L;
        // A row is removed only if it falls outside the newest 5000 by rowid and its
        // event_create_timeMs is before the cutoff. A table of 5000 rows or fewer is therefore
        // never trimmed, however old its rows are.
        return this.aiheadlineInfoDao.executeRaw(ScrollCardFactoryListener.appendValue(timeoutMs, "delete from ai_headline where rowid in (select rowid from ai_headline order by rowid desc limit -1 offset 5000) and event_create_timeMs < "), new String[0]);
    }

    public final int insert(AiheadlineInfo aiheadlineInfo) throws SQLException {
        return this.aiheadlineInfoDao.create(aiheadlineInfo);
    }

    public final List<String[]> queryAiHeadlineData() throws SQLException {
        // Each result is an [event_tag, weight_total] string pair, with at most 10 tags, heaviest
        // first.
        return this.aiheadlineInfoDao.queryRaw("SELECT event_tag,sum(event_weight) AS weight_total FROM ai_headline GROUP BY event_tag ORDER BY sum(event_weight) DESC LIMIT 10", new String[0])
                .getResults();
    }
}
