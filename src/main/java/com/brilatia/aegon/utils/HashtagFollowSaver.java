/*
 * Rebuilds two local caches from one server response. Every cached hashtag is deleted and replaced
 * by the hashtags in the payload's hashtag list, then every cached user is deleted and replaced by
 * the users in the focus list. While the stream is still subscribed it then emits TRUE and
 * completes. The same object also acts as a pull-to-refresh listener that reloads a reply screen.
 */
package com.brilatia.aegon.utils;

import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.db.dao.HashtagCacheDao;
import com.brilatia.aegon.db.dao.UserCacheDao;
import com.brilatia.aegon.db.table.HashtagCache;
import com.brilatia.aegon.db.table.UserCache;
import com.brilatia.proto.nano.BannerImageProtos;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.brilatia.proto.nano.HashtagListResponseProtos;
import com.brilatia.proto.nano.ImageInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.UserFocusListResponseProtos;
import com.brilatia.proto.nano.UserInfoProtos;

import io.reactivex.internal.operators.observable.ObservableCreate;
import app.message.ReplyFragment;
import io.reactivex.ObservableOnSubscribe;
import tabs.ExploreTab;
import tabs.FeedTab;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Serves two callback roles with one field: response must be a ReplyFragment for onRefresh and a
 * ResponseWrapper for subscribe; a wrong type fails only when that callback runs. The Firebase
 * topic continuation that the shrinker merged into this class stands in its own file beside this
 * one.
 */
public final class HashtagFollowSaver implements ObservableOnSubscribe, SwipeRefreshLayout.OnRefreshListener {
    public final Object response;

    public HashtagFollowSaver(Object obj) {
        this.response = obj;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        ((ReplyFragment) this.response).refreshData(true);
    }

    @Override // ObservableOnSubscribe
    public void subscribe(io.reactivex.ObservableEmitter emitter) throws SQLException {
        HashtagCacheDao hashtagCacheDao = new HashtagCacheDao();
        UserCacheDao userCacheDao = new UserCacheDao();
        // The delete runs before the payload is checked, so a response with no payload or no
        // hashtag list leaves the hashtag cache empty.
        hashtagCacheDao.deleteAll();
        // This cast throws ClassCastException when the object holds anything other than a
        // ResponseWrapper, after the hashtag table has already been cleared.
        ResultResponseProtos.ResponseWrapper responseWrapper = (ResultResponseProtos.ResponseWrapper) this.response;
        ResultResponseProtos.Payload payload = responseWrapper.payload;
        if (payload != null) {
            HashtagListResponseProtos.HashtagListResponse hashtagListResponse = payload.hashtagListResponse;
            if (hashtagListResponse != null) {
                HashtagDetailInfoProtos.HashtagDetailInfo[] hashtagDetailInfoArr = hashtagListResponse.hashtagList;
                if (hashtagDetailInfoArr != null) {
                    ArrayList<HashtagCache> hashtagCaches = new ArrayList<>();
                    for (HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo : hashtagDetailInfoArr) {
                        // Entries with an empty or null name or id are skipped; a list of three
                        // where one lacks an id stores two rows.
                        if (!TextUtils.isEmpty(hashtagDetailInfo.name) && !TextUtils.isEmpty(hashtagDetailInfo.id)) {
                            HashtagCache hashtagCache = new HashtagCache();
                            hashtagCache.setColor(hashtagDetailInfo.color);
                            hashtagCache.setName(hashtagDetailInfo.name);
                            // isFollow picks the follow type and otherwise the recommend type, so
                            // followed and suggested hashtags share the table.
                            hashtagCache.setType(hashtagDetailInfo.isFollow ? FeedTab.FOLLOW : FeedTab.RECOMMEND);
                            hashtagCache.setId(hashtagDetailInfo.id);
                            // The original and thumbnail URLs are each copied only when the icon,
                            // the image and its url are all non-null; otherwise the setter is not
                            // called and the field keeps HashtagCache's default.
                            BannerImageProtos.BannerImage bannerImage = hashtagDetailInfo.icon;
                            if (bannerImage != null) {
                                ImageInfoProtos.ImageInfo imageInfo = bannerImage.original;
                                if (imageInfo != null) {
                                    String url = imageInfo.url;
                                    if (url != null) {
                                        hashtagCache.setOriginalUrl(url);
                                    }
                                }
                            }
                            BannerImageProtos.BannerImage bannerImage2 = hashtagDetailInfo.icon;
                            if (bannerImage2 != null) {
                                ImageInfoProtos.ImageInfo imageInfo2 = bannerImage2.thumbnail;
                                if (imageInfo2 != null) {
                                    String url = imageInfo2.url;
                                    if (url != null) {
                                        hashtagCache.setThumbnailUrl(url);
                                    }
                                }
                            }
                            hashtagCache.setDescription(hashtagDetailInfo.description);
                            hashtagCache.setDescriptionShort(hashtagDetailInfo.customDescription);
                            hashtagCaches.add(hashtagCache);
                        }
                    }
                    // insertOrUpdate still runs with an empty list when the array is present but
                    // every entry was skipped.
                    hashtagCacheDao.insertOrUpdate(hashtagCaches);
                }
            }
        }
        // The user table is cleared whatever happened in the hashtag section, so its contents
        // depend only on the focus list in the payload.
        userCacheDao.deleteAll();
        ResultResponseProtos.Payload payload2 = responseWrapper.payload;
        if (payload2 != null) {
            UserFocusListResponseProtos.UserFocusListResponse userFocusListResponse = payload2.userFocusListResponse;
            if (userFocusListResponse != null) {
                UserInfoProtos.UserInfo[] userInfoArr = userFocusListResponse.userFocusList;
                if (userInfoArr != null) {
                    ArrayList<UserCache> userCaches = new ArrayList<>();
                    for (UserInfoProtos.UserInfo userInfo : userInfoArr) {
                        // Users need a non-empty nickname and id; the avatar goes into the author
                        // field and every stored user gets the follow type.
                        if (!TextUtils.isEmpty(userInfo.nickName) && !TextUtils.isEmpty(userInfo.id)) {
                            UserCache userCache = new UserCache();
                            userCache.setNickName(userInfo.nickName);
                            userCache.setUserId(userInfo.id);
                            userCache.setAuthor(userInfo.avatar);
                            userCache.setType(ExploreTab.FOLLOW);
                            userCaches.add(userCache);
                        }
                    }
                    userCacheDao.insertOrUpdate(userCaches);
                }
            }
        }
        // A disposed subscriber still gets its tables rewritten, since the database work happens
        // before this check; only the emission is skipped.
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }
}
