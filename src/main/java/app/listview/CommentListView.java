/*
 * Display contract for a paged comment list, taking a more-pages flag, a first-page flag, load
 * errors and an explicit empty state.
 */
package app.listview;

import app.error.ServiceException;
import com.brilatia.aegon.main.base.EmptyMarker;

import java.util.List;

public interface CommentListView extends EmptyMarker {
    void showComments(List comments, boolean more, boolean firstPage);
    void showLoadError(ServiceException e);
    void setEmpty(boolean isEmpty);
}
