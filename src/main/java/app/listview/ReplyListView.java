/*
 * Display contract for a reply list with a refreshing indicator, refresh-or-append paging with an
 * end flag, and reply errors.
 */
package app.listview;

import app.error.ServiceException;
import com.brilatia.aegon.main.base.EmptyMarker;

import java.util.List;

public interface ReplyListView extends EmptyMarker {
    void setRefreshing(boolean refreshing);

    void showMoreReplies(List replies, boolean refresh, boolean isEnd);

    void showReplyError(ServiceException serviceException);

}
