package app.listview;

import app.cms.CmsItemEntity;
import app.error.ServiceException;
import com.brilatia.aegon.main.base.EmptyMarker;

import java.util.List;

/**
 * View callbacks for loading comments: load results, plain lists, loading state and errors.
 */
public interface CommentRequestListener extends EmptyMarker {
    void showLoadResult(boolean z, List list, List list2, boolean z2);

    void showList(List<CmsItemEntity> list);

    void setLoading(boolean z);

    void showError(ServiceException serviceException);
}
