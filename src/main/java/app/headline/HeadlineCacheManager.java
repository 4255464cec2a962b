/*
 * Lazily created singleton that manages cached headline data. Most methods create the cache DAO on
 * demand. It deletes cached rows by style and position or by comment id. It rebuilds a
 * comma-separated order of cached uids, stored as a SortInfo row named "headline", and refreshes
 * one comment's cached CMS list from the network. SQL errors are printed and swallowed rather than
 * thrown, so callers see only a no-op, a false or a 0.
 */
package app.headline;

import android.text.TextUtils;

import com.brilatia.aegon.db.dao.AiheadlineCacheDao;
import com.brilatia.aegon.db.dao.AiheadlineInfoDao;
import com.brilatia.aegon.db.dao.SortInfoDao;
import com.brilatia.aegon.db.table.AiheadlineCache;
import com.brilatia.aegon.db.table.SortInfo;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.community.application.CommunityApplicationLike;
import com.google.protobuf.nano.MessageNano;

import app.globals.AppBootstrap;
import collection.ParamMap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HeadlineCacheManager {

    public int lastPosition;
    public boolean loading;
    public boolean hasMore;
    public int retryCount;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile HeadlineCacheManager instance;

    /**
     * Tag-score DAO, created lazily by HeadlineTagInsertTask on the executor thread.
     */
    public AiheadlineInfoDao cacheDao;
    public AiheadlineCacheDao headlineDao;

    /**
     * Builds one cache row from a CMS list. Because of the string concatenation, a null requestUrl
     * is stored as the text "null". The list is serialized with MessageNano. Rows at position 0
     * keep the plain style; other positions combine style and position, so the same style at
     * several positions gets distinct style keys.
     */
    public static AiheadlineCache createCache(long commentId, String requestUrl, String cmsType, CmsResponseProtos.CmsList cmsList) {
        AiheadlineCache cache = new AiheadlineCache();
        cache.setId(commentId);
        cache.setReqUrl("" + requestUrl);
        cache.setCmsType(cmsType);
        cache.setData(MessageNano.toByteArray(cmsList));
        cache.setCreateTimeMs(System.currentTimeMillis());
        cache.setStyle(cmsList.position == 0 ? cmsList.style : cmsList.style + cmsList.position);
        return cache;
    }

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static HeadlineCacheManager getInstance() {
        if (instance == null) {
            synchronized (HeadlineCacheManager.class) {
                if (instance == null) {
                    instance = new HeadlineCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only four styles are handled; any other style is a silent no-op.
     */
    public final void deleteCmsItemCache(String style, CmsResponseProtos.CmsList cmsList) {
        try {
            if (TextUtils.equals("hot_hashtag_box", style)) {
                this.headlineDao.deleteItemPostion("hot_hashtag_box", cmsList.position);
            }
            if (TextUtils.equals("home_page_comment_banner", style)) {
                this.headlineDao.deleteItemPostion("home_page_comment_banner", cmsList.position);
            }
            // "last_seen" rows are removed as a whole, regardless of the list's position.
            if (TextUtils.equals("last_seen", style)) {
                this.headlineDao.deleteLastHere();
            }
            if (TextUtils.equals("title_more", style)) {
                this.headlineDao.deleteItemPostion("title_more", cmsList.position);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the delete ran without a SQLException and false otherwise; it does not
     * report whether any row matched.
     */
    public final boolean deleteCommentCache(long commentId) {
        try {
            if (headlineDao == null) {
                headlineDao = new AiheadlineCacheDao();
            }
            headlineDao.deleteByCommentId(commentId);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the uid of the first cached row with this style. It returns 0 when there is no match
     * or on a SQL error, and updateHeadlineSort treats 0 as "not found".
     */
    public final Integer getUidByStyle(String style) {
        List<AiheadlineCache> queryByStyle = null;
        try {
            if (headlineDao == null) {
                headlineDao = new AiheadlineCacheDao();
            }
            queryByStyle = headlineDao.queryByStyle(style);
            if (queryByStyle != null && !queryByStyle.isEmpty()) {
                AiheadlineCache entity = queryByStyle.get(0);
                return entity.getUid();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rebuilds the stored headline order as comma-separated uids. With a non-empty sortedMap
     * (index to style), the cached uids are reversed and each mapped style's uid is pinned at its
     * index. Otherwise, the previously saved order is reused: commentId is dropped from it and
     * unseen cached uids are prepended. The result then updates the existing SortInfo row or
     * inserts a new one.
     */
    public final void updateHeadlineSort(TreeMap<Integer, String> sortedMap, Integer commentId) {
        SortInfoDao sortInfoDao;
        List<SortInfo> queryHeadlineIndex;

        try {
            sortInfoDao = new SortInfoDao();
            queryHeadlineIndex = sortInfoDao.queryHeadlineIndex();
            List<String> sortList = null;
            try {
                if (headlineDao == null) {
                    headlineDao = new AiheadlineCacheDao();
                }
                sortList = headlineDao.queryUids();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // With no cached uids nothing is written, and any previously saved order stays as it
            // was.
            if (sortList == null || sortList.size() <= 0) {
                return;
            }
            if (!sortedMap.isEmpty()) {
                Collections.reverse(sortList);
                for (Map.Entry<Integer, String> entry : sortedMap.entrySet()) {
                    // All pinned uids are removed before any is reinserted, so the target indexes
                    // refer to the list without them. Example: cached ["1","2","3","7"] reversed
                    // is ["7","3","2","1"]. With {1:"s"} and uid 7 for "s", "7" is removed, giving
                    // ["3","2","1"], and then inserted at 1, giving ["3","7","2","1"].
                    Integer uid = getUidByStyle(entry.getValue());
                    if (uid != 0) {
                        sortList.remove(String.valueOf(uid));
                    }
                }
                for (Map.Entry<Integer, String> entry : sortedMap.entrySet()) {
                    Integer uid = getUidByStyle(entry.getValue());
                    // TreeMap iterates keys in ascending order, so each insert shifts only later
                    // positions. An index at or beyond the list size appends instead.
                    if (uid != 0 && sortList.size() > entry.getKey()) {
                        sortList.add(entry.getKey(), String.valueOf(uid));
                    } else if (uid != 0) {
                        sortList.add(String.valueOf(uid));
                    }
                }
            } else if (queryHeadlineIndex != null && !queryHeadlineIndex.isEmpty()) {
                // Only the first SortInfo row's values are used.
                String[] sortValues = queryHeadlineIndex.get(0).getSortValues().split(",");
                List<String> list = new ArrayList<>(Arrays.asList(sortValues));
                list.remove("" + commentId);
                for (String s : sortList) {
                    if (!list.contains(s)) {
                        // Each missing uid goes to the front, so later ones end up before earlier
                        // ones. Example: saved [5,6] and cached [1,5] give [1,5,6].
                        list.add(0, s);
                    }
                }
                sortList = list;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < sortList.size(); i++) {
                stringBuilder.append(sortList.get(i));
                if (sortList.size() - 1 != i) {
                    stringBuilder.append(",");
                }
            }

            SortInfo info = new SortInfo("headline", stringBuilder.toString());
            // Updates when an order was already stored and inserts on the first run, which keeps a
            // single headline SortInfo row.
            if (queryHeadlineIndex != null && queryHeadlineIndex.size() > 0) {
                sortInfoDao.update(stringBuilder.toString());
            } else {
                sortInfoDao.insert(info);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a fresh copy of one headline comment and overwrites its cached rows with
     * type "HeadLine". Failures are ignored.
     */
    public final void refreshHeadlineComment(long commentId) {
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("comment_id", "" + commentId);
        String url = NetworkApi.buildUrl("comment/update_headline_comment", null, paramMap);
        int initState = AppBootstrap.initState;
        NetworkApi.get(CommunityApplicationLike.Companion.getApplication(), url, new NetworkApi.ResponseCallback() {
            @Override
            public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
                try {
                    for (CmsResponseProtos.CmsList next : responseWrapper.payload.cmsResponse.cmsList) {
                        // Only the first item of each list is used. An empty item list or a
                        // missing payload throws, is caught below, and ends the loop, while rows
                        // already updated stay updated.
                        CommentInfoProtos.CommentInfo info = next.itemList[0].commentInfo;
                        if (info != null) {
                            if (headlineDao == null) {
                                headlineDao = new AiheadlineCacheDao();
                            }
                            headlineDao.update(createCache(info.id, null, "HeadLine", next));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public final void onFailure(String str, String str2) {
            }
        });
    }
}
