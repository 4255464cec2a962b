/*
 * Display contract for a hashtag detail page: it shows or updates the HashtagDetailInfo header,
 * the follow state and a paged hashtag list with load-more and empty flags, plus empty and error
 * states.
 */
package app.listview;

import app.error.ServiceException;
import com.brilatia.aegon.main.base.EmptyMarker;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;

import java.util.List;

public interface HashtagDetailView extends EmptyMarker {
    void showHashtagInfo(HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo);

    void setFollowed(boolean isFollowed);

    void updateHashtagInfo(HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo);

    void showHashtags(List datas, boolean isLoadMoreEnd, boolean isResourceEmpty);

    void showEmpty();

    void showHashtagError(ServiceException error);

}
