/*
 * Runs one search step each time it is subscribed, which SearchUserPresenter does on the io
 * scheduler. For a new search (useLocal) it resets paging to the first cms/search_user URL and
 * turns cached users matching the keyword into list entities, which are posted to the main thread.
 * In every case it then requests presenter.nextUrl through SearchUsersCallback, which emits the
 * server reply.
 */
package com.brilatia.aegon.person.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brilatia.aegon.app.assetmanager.MultiActionRunnable;
import com.brilatia.aegon.db.dao.UserCacheDao;
import com.brilatia.aegon.db.table.UserCache;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.UserInfoProtos;

import app.cms.CmsItemEntity;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import tabs.ExploreTab;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class UserSearchSource implements ObservableOnSubscribe {
    public final SearchUserPresenter presenter;
    public final boolean useLocal;
    public final String keyword;
    public final Context context;

    public UserSearchSource(SearchUserPresenter presenter, boolean useLocal, String keyword, Context context) {
        this.presenter = presenter;
        this.useLocal = useLocal;
        this.keyword = keyword;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) throws SQLException {
        SearchUserPresenter presenter = this.presenter;
        if (useLocal) {
            presenter.getClass();
            String keyword = this.keyword;
            ParamMap paramMap = new ParamMap();
            paramMap.put("key", keyword);
            paramMap.put("type", "at");
            String url = NetworkApi.buildUrl("cms/search_user", null, paramMap);
            // Storing the first-page URL here restarts paging. Without useLocal, the URL left by
            // the previous reply is fetched instead.
            presenter.nextUrl = url;
            // The DAO and the main-thread Handler are created on first use and reused by later
            // searches.
            if (presenter.userDao == null) {
                presenter.userDao = new UserCacheDao();
            }
            if (presenter.mainHandler == null) {
                Looper mainLooper = Looper.getMainLooper();
                presenter.mainHandler = new Handler(mainLooper);
            }
            List<UserCache> cacheList = presenter.userDao.queryAll(keyword);
            ArrayList userItems = new ArrayList();
            if (cacheList != null) {
                for (int index = 0; index < cacheList.size(); index++) {
                    UserCache cache = cacheList.get(index);
                    UserInfoProtos.UserInfo info = new UserInfoProtos.UserInfo();
                    info.id = cache.getUserId();
                    info.nickName = cache.getNickName();
                    info.avatar = cache.getAuthor();
                    cache.getType();
                    ExploreTab followType = ExploreTab.FOLLOW;
                    // Cached entries are always shown as not followed.
                    info.isFocus = false;
                    CmsResponseProtos.CmsItemList cmsItemList = new CmsResponseProtos.CmsItemList();
                    cmsItemList.userInfo = info;
                    CmsResponseProtos.CmsList cmsList = new CmsResponseProtos.CmsList();
                    cmsList.itemList = new CmsResponseProtos.CmsItemList[] {cmsItemList};
                    // Each cached user becomes its own entity that holds a one-item CmsList, with
                    // spanSize 12.
                    CmsItemEntity entity = new CmsItemEntity(29);
                    entity.cmsList = cmsList;
                    entity.spanSize = 12;
                    userItems.add(entity);
                }
            }
            presenter.userList = userItems;
            // userList is assigned before the post. The posted MultiActionRunnable runs later on
            // the main looper, while this io thread goes on to the network request.
            presenter.mainHandler.post(new MultiActionRunnable(presenter, 1));
        }
        String nextUrl = presenter.nextUrl;
        SearchUsersCallback callback = new SearchUsersCallback(presenter, emitter);
        NetworkApi.get(false, context, nextUrl, callback);
    }
}
