/*
 * Takes the result of a TagPresenter's tag request and updates its TagDetailCallback. A non-empty
 * list is shown as tag details, while an empty list or a ServiceException only hides the progress
 * indicator.
 */
package app.mytag;

import androidx.datastore.preferences.protobuf.n_2;

import app.error.ServiceException;
import app.tagdetail.TagDetailCallback;
import com.brilatia.aegon.main.base.Releasable;

import java.util.List;

public final class TagListObserver extends n_2 {
    public final TagPresenter presenter;

    public TagListObserver(TagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void b(ServiceException error) {
        presenter.getPresenter().hideProgress();
    }

    @Override
    public final void c(Object value) {
        List list = (List) value;
        // The value must be a List, or the cast fails.
        boolean empty = list.isEmpty();
        Releasable releasable = presenter;
        if (!empty) {
            ((TagDetailCallback) releasable.getPresenter()).showTagDetails(list);
        } else {
            ((TagDetailCallback) releasable.getPresenter()).hideProgress();
        }
    }
}
