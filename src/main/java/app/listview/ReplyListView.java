package app.listview;

import app.error.ServiceException;
import com.brilatia.aegon.main.base.EmptyMarker;

import java.util.List;

/**
 * View callbacks for paging replies, the refresh state and reply errors.
 */
public interface ReplyListView extends EmptyMarker {
    void setRefreshing(boolean z);

    void showMoreReplies(List list, boolean z, boolean z2);

    void showReplyError(ServiceException serviceException);

}
