/*
 * Static helpers over CacheInfo rows, keyed by req_url, built on BaseDao. Each helper creates a
 * fresh CacheInfoDao, prints any error, and returns null, 0 or false instead of throwing.
 * checkAndFixData limits a background maintenance pass to once per 24 hours using a timestamp in
 * preferences. That pass goes from CacheCheckTask through runCheckAndFix to fixCacheData, which
 * trims the table to 200 rows and then purges expired entries. The URL, pattern and server-date
 * delete helpers all end in deleteCacheInfos, which calls BaseDao.deleteInTransaction. Expiry is
 * judged by isCacheExpired, both during maintenance and on each queryCacheInfoByUrl hit.
 */
package com.brilatia.aegon.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.brilatia.aegon.db.table.CacheInfo;
import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.helper.prefs.PrefsEditor;
import com.brilatia.aegon.utils.AppLogger;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.j256.ormlite.dao.CloseableWrappedIterable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import app.globals.AppBootstrap;
import logging.Logger;
import app.shell.DatabaseHelper;
import app.booster.task.ExecutorHolder;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CacheInfoDao extends BaseDao<CacheInfo> {
    private static final int MAX_CHANGE_NUM = 200;

    public CacheInfoDao(Class cls) throws SQLException {
        super(cls);
    }

    public static void runCheckAndFix() {
        fixCacheData();
    }

    /**
     * The first call only records the time and schedules nothing. Later calls submit the task once
     * 86,400,000 ms (24 hours) have passed: with a last check at T, a call at T+25h stores a new
     * time and runs the pass, while a call at T+23h does nothing.
     */
    public static void checkAndFixData(Context context) throws IllegalStateException {
        PrefsEditor prefs = new AppPreferences(context);
        long lastCheckTime = prefs.getLong2(0L, "check_cache_time");
        if (lastCheckTime <= 0) {
            prefs.putLong2(System.currentTimeMillis(), "check_cache_time");
        } else if (System.currentTimeMillis() - lastCheckTime >= 86400000) {
            // The timestamp is written before the task is submitted, so a failed pass is not
            // retried until another 24 hours have passed.
            prefs.putLong2(System.currentTimeMillis(), "check_cache_time");
            ExecutorHolder.ConfigurableExecutor dynamicThreadExecutor = ExecutorHolder.getInstance();
            CacheCheckTask cacheCheckTask = new CacheCheckTask();
            int initState = AppBootstrap.initState;
            CommunityApplicationLike.Companion.getApplication().getString(R.string.thread_normal);
            dynamicThreadExecutor.execute(cacheCheckTask);
        }
    }

    /**
     * Deletes rows one at a time while iterating over the whole table. The finally block closes
     * the iterable so its cursor is released even when a delete throws.
     */
    public static void clearData() {
        CloseableWrappedIterable<CacheInfo> closeableWrappedIterable = null;
        try {
            CacheInfoDao cacheInfoDao = new CacheInfoDao(CacheInfo.class);
            closeableWrappedIterable = cacheInfoDao.getCloseableWrappedIterable();
            Iterator<CacheInfo> it = closeableWrappedIterable.iterator();
            while (it.hasNext()) {
                CacheInfo next = it.next();
                cacheInfoDao.delete(next);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (closeableWrappedIterable != null) {
                try {
                    closeableWrappedIterable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null both for null input and for any Throwable, so callers cannot tell the two
     * apart.
     */
    public static Dao.CreateOrUpdateStatus createOrUpdateCacheInfo(CacheInfo cacheInfo) {
        if (cacheInfo == null) {
            return null;
        }
        try {
            return new CacheInfoDao(CacheInfo.class).createOrUpdate(cacheInfo);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static boolean createOrUpdateCacheInfos(List<CacheInfo> list) {
        // A null or empty list returns false without opening the database.
        if (list == null || list.size() <= 0) {
            return false;
        }
        try {
            return new CacheInfoDao(CacheInfo.class).updateInTransaction(list);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each pattern becomes a substring LIKE condition, and the conditions are joined with AND, so
     * a row is deleted only if its URL contains every pattern.
     */
    public static void deleteByLike(String[] urlPatterns) {
        if (urlPatterns != null) {
            ArrayList<String> patterns = new ArrayList<>();
            Collections.addAll(patterns, urlPatterns);
            deleteServerDate(null, patterns);
        }
    }

    public static boolean deleteByUrl(String url) {
        if (url == null) {
            return false;
        }
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        return deleteByUrls(urls);
    }

    public static boolean deleteByUrls(List<String> urls) {
        if (urls == null || urls.size() <= 0) {
            return false;
        }
        ArrayList<CacheInfo> cacheInfos = new ArrayList<>();
        for (String url : urls) {
            // These placeholder objects carry only the request URL, and all other fields keep
            // their defaults.
            CacheInfo cacheInfo = new CacheInfo();
            cacheInfo.set__reqUrl(url);
            cacheInfos.add(cacheInfo);
        }
        return deleteCacheInfos(cacheInfos);
    }

    public static int deleteCacheInfo(CacheInfo cacheInfo) {
        if (cacheInfo == null) {
            return 0;
        }
        try {
            return new CacheInfoDao(CacheInfo.class).delete(cacheInfo);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static boolean deleteCacheInfos(List<CacheInfo> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        try {
            return new CacheInfoDao(CacheInfo.class).deleteInTransaction(list);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void deleteNeDate(Date date) {
        deleteServerDate(date, null);
    }

    /**
     * Builds one WHERE clause, for example server_cache_date <> D AND req_url LIKE '%a%' AND
     * req_url LIKE '%b%' for date D and patterns a and b. It then deletes every matching row.
     */
    private static void deleteServerDate(Date date, List<String> list) {
        // With no date and no pattern list there is no condition to build, so nothing is deleted.
        if (date == null && list == null) {
            return;
        }
        Where where;
        try {
            where = new CacheInfoDao(CacheInfo.class).queryBuilder().where();
            if (date != null) {
                where = where.ne("server_cache_date", date);
            }
            if (list != null && list.size() > 0) {
                // An AND is needed between the date condition and the first pattern only when a
                // date condition exists.
                if (date != null) {
                    where = where.and();
                }
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    where.like("req_url", "%" + list.get(i) + "%");
                    // The AND is skipped after the last pattern, because a dangling AND would
                    // leave an incomplete clause.
                    if (i < size - 1) {
                        where = where.and();
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        List forServerList;
        try {
            forServerList = where.query();
        } catch (Exception e) {
            Logger logger = AppLogger.logger;
            forServerList = null;
        }
        if (forServerList != null && forServerList.size() > 0) {
            deleteCacheInfos(forServerList);
        }
    }

    /**
     * Unlike deleteByLike, a null pattern array becomes an empty list here, so the date condition
     * alone can drive the delete.
     */
    public static void deleteServerDateFix(Date date, String[] urlPatterns) {
        if (date == null && urlPatterns == null) {
            return;
        }
        ArrayList<String> patterns = new ArrayList<>();
        if (urlPatterns != null) {
            Collections.addAll(patterns, urlPatterns);
        }
        deleteServerDate(date, patterns);
    }

    /**
     * An entry counts as expired when it is null, when its expiry is not after its creation, or
     * when the current time is outside the open interval from creation to expiry. With create 1000
     * and expire 5000, now 3000 is valid, while now 5000 or now 900 is expired.
     */
    private static boolean isCacheExpired(CacheInfo cacheInfo) {
        if (cacheInfo == null) {
            return true;
        }
        long createTime = cacheInfo.get__createTime();
        long expiredTime = cacheInfo.get__expiredTime();
        if (expiredTime <= createTime) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis <= createTime || currentTimeMillis >= expiredTime;
    }

    // Trims the table to the newest 200 rows, then removes expired entries.
    private static void fixCacheData() {
        try {
            CacheInfoDao cacheInfoDao = new CacheInfoDao(CacheInfo.class);
            long allNums = cacheInfoDao.getAllNums();
            if (allNums >= ((long) 200)) {
                // For example, 230 rows gives num 30, so 30 rows are fetched in create_time order
                // and deleted, leaving 200. At exactly 200 rows num is 0 and nothing is trimmed.
                long num = allNums - ((long) 200);
                if (num > 0 && num < allNums) {
                    List<CacheInfo> query = cacheInfoDao.queryOrderBy("create_time", true).limit(num).query();
                    if (query != null && query.size() > 0) {
                        deleteCacheInfos(query);
                    }
                }
            }
            // The second pass scans every remaining row and collects the expired ones. They are
            // deleted only after the iterable is closed, so no delete runs while the cursor is
            // open.
            CloseableWrappedIterable<CacheInfo> closeableWrappedIterable = cacheInfoDao.getCloseableWrappedIterable();
            if (closeableWrappedIterable != null) {
                ArrayList<CacheInfo> arrayList = new ArrayList<>();
                try {
                    for (CacheInfo next : closeableWrappedIterable) {
                        if (isCacheExpired(next)) {
                            arrayList.add(next);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        closeableWrappedIterable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (arrayList.size() > 0) {
                    deleteCacheInfos(arrayList);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null or empty URL, for no match, for any error, and for an expired hit.
     * An expired hit is also deleted, so callers never receive an expired entry. Only the first
     * matching row is examined.
     */
    public static CacheInfo queryCacheInfoByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            CacheInfoDao cacheInfoDao = new CacheInfoDao(CacheInfo.class);
            HashMap<String, Object> fields = new HashMap<>();
            fields.put("req_url", url);
            List query = cacheInfoDao.queryBuilder(fields).query();
            if (query == null || query.size() <= 0) {
                return null;
            }
            CacheInfo cacheInfo = (CacheInfo) query.get(0);
            if (!isCacheExpired(cacheInfo)) {
                return cacheInfo;
            }
            deleteCacheInfo(cacheInfo);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public DatabaseHelper getHelper() {
        int initState = AppBootstrap.initState;
        return DatabaseHelper.getInstance(CommunityApplicationLike.Companion.getContext());
    }
}
