/*
 * Display contract for comment loading results: refresh or append with an end flag, a
 * CmsItemEntity list, a loading indicator and ServiceException errors.
 */
package app.listview;

import app.cms.CmsItemEntity;
import app.error.ServiceException;
import com.brilatia.aegon.main.base.EmptyMarker;

import java.util.List;

public interface CommentRequestListener extends EmptyMarker {
    void showLoadResult(boolean isRefresh, List list, List comments, boolean isEnd);

    void showList(List<CmsItemEntity> list);

    void setLoading(boolean loading);

    void showError(ServiceException serviceException);
}
