/*
 * Observable source for a hashtag search. When commentOnly is set, it builds the comment-search
 * URL into the presenter's cursorUrl and creates the presenter's main-thread Handler and cache DAO
 * if they are missing. It then turns each cached hashtag matching the keyword into a CmsItemEntity
 * and posts them for display. In every case it then sends a GET for cursorUrl, whose
 * HashtagNextPageCallback feeds the emitter. The presenter's fields are shared state that later
 * calls reuse.
 */
package app.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilatia.aegon.db.dao.HashtagCacheDao;
import com.brilatia.aegon.db.table.HashtagCache;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.BannerImageProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.brilatia.proto.nano.ImageInfoProtos;

import app.cms.CmsItemEntity;
import collection.ParamMap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class HashtagSearchSource implements io.reactivex.ObservableOnSubscribe {
    public final HashtagPresenter presenter;
    public final boolean commentOnly;
    public final String keyword;
    public final Context context;

    public HashtagSearchSource(HashtagPresenter presenter, boolean commentOnly, String keyword, Context context) {
        this.presenter = presenter;
        this.commentOnly = commentOnly;
        this.keyword = keyword;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) throws SQLException {
        HashtagPresenter hashtagPresenter = this.presenter;
        // Without commentOnly nothing here sets cursorUrl, so the GET below uses whatever URL the
        // presenter already holds.
        if (commentOnly) {
            // getClass() only makes a null presenter throw a NullPointerException right away.
            hashtagPresenter.getClass();
            ParamMap<String, String> params = new ParamMap<>();
            params.put("type", "comment");
            params.put("key", this.keyword);
            // With keyword "cat", buildUrl receives the path cms/search_hashtag, a null second
            // argument, and the parameters type=comment and key=cat.
            hashtagPresenter.cursorUrl = NetworkApi.buildUrl("cms/search_hashtag", null, params);
            // The Handler and the DAO are created once and kept on the presenter, so repeated
            // searches reuse them.
            if (hashtagPresenter.handler == null) {
                hashtagPresenter.handler = new Handler(Looper.getMainLooper());
            }
            if (hashtagPresenter.favoriteDao == null) {
                hashtagPresenter.favoriteDao = new HashtagCacheDao();
            }
            // Locally cached hashtags are posted to the view before the network request runs.
            List<HashtagCache> favoriteList = hashtagPresenter.favoriteDao.queryAll(this.keyword);
            ArrayList<CmsItemEntity> cacheItems = new ArrayList<>();
            if (favoriteList != null) {
                for (int i = 0; i < favoriteList.size(); i++) {
                    HashtagCache favorite = favoriteList.get(i);
                    HashtagDetailInfoProtos.HashtagDetailInfo info = new HashtagDetailInfoProtos.HashtagDetailInfo();
                    info.id = favorite.getId();
                    info.color = favorite.getColor();
                    info.name = favorite.getName();
                    info.customDescription = favorite.getDescriptionShort();
                    info.description = favorite.getDescription();
                    BannerImageProtos.BannerImage image = new BannerImageProtos.BannerImage();
                    ImageInfoProtos.ImageInfo thumbnail = new ImageInfoProtos.ImageInfo();
                    ImageInfoProtos.ImageInfo original = new ImageInfoProtos.ImageInfo();
                    // A null or empty cached URL leaves the ImageInfo url unset instead of copying
                    // the empty value.
                    if (!TextUtils.isEmpty(favorite.getThumbnailUrl())) {
                        thumbnail.url = favorite.getThumbnailUrl();
                    }
                    if (!TextUtils.isEmpty(favorite.getOriginalUrl())) {
                        original.url = favorite.getOriginalUrl();
                    }
                    image.thumbnail = thumbnail;
                    image.original = original;
                    info.icon = image;
                    CmsResponseProtos.CmsItemList item = new CmsResponseProtos.CmsItemList();
                    item.hashtagDetailInfo = info;
                    CmsResponseProtos.CmsList cmsList = new CmsResponseProtos.CmsList();
                    // Each cached hashtag gets its own one-item CmsList, wrapped in a
                    // CmsItemEntity built with 47 and span size 12, so three cached rows give
                    // three entities.
                    cmsList.itemList = new CmsResponseProtos.CmsItemList[]{item};
                    CmsItemEntity cmsItemEntity = new CmsItemEntity(47);
                    cmsItemEntity.cmsList = cmsList;
                    cmsItemEntity.spanSize = 12;
                    cacheItems.add(cmsItemEntity);
                }
            }
            // existingItems is replaced, not appended to, and a null query result leaves it as an
            // empty list.
            hashtagPresenter.existingItems = cacheItems;
            // The view update runs later on the main looper. DelayedTask type 0 reads
            // existingItems only when it runs, so it shows this list unless another search
            // replaces it first.
            hashtagPresenter.handler.post(new DelayedTask(hashtagPresenter, 0));
        }
        String url = hashtagPresenter.cursorUrl;
        HashtagNextPageCallback callback = new HashtagNextPageCallback(hashtagPresenter, emitter);
        NetworkApi.get(false, this.context, url, callback);
    }
}
