/*
 * Serves one page of cached headline entries from the local database instead of the network. The
 * page index selects five comma-separated ids from the stored sort lists. The matching cache rows
 * are fetched, put back in sort order, and wrapped by ServerRequests.buildHeadlineResponse for the
 * callback. Paging state lives in the shared HeadlineCacheManager: retryCount marks how far ids
 * have been handed out, and hasMore, once set, stops further database reads so later pages come
 * back empty.
 */
package com.brilatia.aegon.network.server;

import android.text.TextUtils;

import com.brilatia.aegon.db.dao.AiheadlineCacheDao;
import com.brilatia.aegon.db.dao.SortInfoDao;
import com.brilatia.aegon.db.table.AiheadlineCache;
import com.brilatia.aegon.db.table.SortInfo;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import app.headline.HeadlineCacheManager;
import logging.TagLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class HeadlineCacheTask implements Runnable {
    public final NetworkApi.ResponseCallback $callback;
    public final String $page;
    public final String $url;

    public HeadlineCacheTask(String str, String str2, NetworkApi.ResponseCallback responseCallback) {
        this.$page = str;
        this.$url = str2;
        this.$callback = responseCallback;
    }

    @Override
    public final void run() {
        String url = this.$url;
        NetworkApi.ResponseCallback responseCallback = this.$callback;
        TagLogger logger = ServerRequests.LOG;
        HeadlineCacheManager headlineCacheManager = HeadlineCacheManager.getInstance();
        // The page value must be a decimal integer string; a null or non-numeric value throws
        // here, before any callback is made.
        int intValue = Integer.valueOf(this.$page).intValue();
        ArrayList arrayList = null;
        if (!headlineCacheManager.hasMore) {
            try {
                if (headlineCacheManager.headlineDao == null) {
                    headlineCacheManager.headlineDao = new AiheadlineCacheDao();
                }
                List<SortInfo> querySortInfos = new SortInfoDao().queryHeadlineIndex();
                if (querySortInfos != null && querySortInfos.size() > 0) {
                    String[] strArr = null;
                    // each page holds five headline ids
                    for (int i4 = 0; i4 < querySortInfos.size(); i4++) {
                        String[] split = querySortInfos.get(i4).getSortValues().split(",");
                        // For page 2 the slice is ids 10 to 14, which needs at least 15 ids, and
                        // retryCount becomes 15. With only 13 ids and retryCount 15 nothing is
                        // taken; with retryCount 10 the tail, ids 10 to 12, is taken and hasMore
                        // is set. Every sort entry is processed, and a later entry's slice
                        // replaces an earlier one.
                        if (split.length >= (intValue * 5) + 5) {
                            strArr = Arrays.copyOfRange(split, intValue * 5, (intValue * 5) + 5);
                            headlineCacheManager.retryCount = (intValue * 5) + 5;
                        } else {
                            if (headlineCacheManager.retryCount < split.length) {
                                strArr = Arrays.copyOfRange(split, headlineCacheManager.retryCount, split.length);
                            }
                            headlineCacheManager.hasMore = true;
                        }
                    }
                    if (strArr != null) {
                        StringBuilder sb2 = new StringBuilder();
                        // Maps each id to its position in the slice, so rows returned by the query
                        // in any order can be put back in sort order.
                        HashMap hashMap = new HashMap(strArr.length);
                        for (int i7 = 0; i7 < strArr.length; i7++) {
                            sb2.append(strArr[i7]);
                            hashMap.put(strArr[i7], Integer.valueOf(i7));
                            if (i7 != strArr.length - 1) {
                                sb2.append(",");
                            }
                        }
                        List<AiheadlineCache> query = headlineCacheManager.headlineDao.query(sb2.toString());
                        AiheadlineCache[] aiheadlineCacheArr = new AiheadlineCache[strArr.length];
                        for (AiheadlineCache aiheadlineCache : query) {
                            // Uids are matched as strings; rows with no matching id are dropped,
                            // and ids with no row leave a gap that the next loop skips.
                            Integer num = (Integer) hashMap.get("" + aiheadlineCache.getUid());
                            if (num != null) {
                                aiheadlineCacheArr[num.intValue()] = aiheadlineCache;
                            }
                        }
                        ArrayList<AiheadlineCache> list = new ArrayList<>();
                        for (int i9 = 0; i9 < strArr.length; i9++) {
                            AiheadlineCache aiheadlineCache2 = aiheadlineCacheArr[i9];
                            if (aiheadlineCache2 != null) {
                                list.add(aiheadlineCache2);
                            }
                        }
                        // On the first page, a leading entry styled last_seen is removed.
                        if (list.size() > 0 && list.get(0) != null && intValue < 1 && TextUtils.equals("last_seen", list.get(0).getStyle())) {
                            list.remove(list.get(0));
                        }
                        arrayList = list;
                    }
                }
            } catch (SQLException e) {
                // A database error leaves the list null, so the callback still receives an empty
                // headline response.
                e.printStackTrace();
            }
        }
        try {
            ResultResponseProtos.ResponseWrapper responseWrapper = ServerRequests.buildHeadlineResponse(url, arrayList);
            logger.info("request, getHeadlineCache ok:" + url);
            responseCallback.onSuccess(responseWrapper);
        } catch (InvalidProtocolBufferNanoException e7) {
            e7.printStackTrace();
            logger.info("request, getHeadlineCache error:" + e7.getMessage());
            responseCallback.onFailure("INVALID_RESULT", "INVALID_RESULT");
        }
    }
}
