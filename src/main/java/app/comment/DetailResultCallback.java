/*
 * Passes loading events to the CommentListView presenter held in AppDetailPageState. When it
 * receives a Disposable it sets the empty state, and a ServiceException is shown as a load error.
 * A received list of items first gets the cached app detail and topic patched into its header
 * entry, and is then handed over as comments.
 */
package app.comment;

import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.n_2;

import app.cms.CmsItemEntity;
import com.brilatia.proto.nano.CmsResponseProtos;
import io.reactivex.disposables.Disposable;
import app.error.ServiceException;

import java.util.List;

public final class DetailResultCallback extends n_2 {

    public final AppDetailPageState state;
    public final boolean withDetails;

    public DetailResultCallback(AppDetailPageState state, boolean withDetails, int i) {
        this.state = state;
        this.withDetails = withDetails;
    }

    @Override
    public final void a(Disposable apiEvent) {
        AppDetailPageState state = this.state;
        boolean withDetails = this.withDetails;
        state.getPresenter().setEmpty(withDetails);
    }

    @Override
    public final void b(ServiceException serviceException) {
        AppDetailPageState state = this.state;
        state.getPresenter().showLoadError(serviceException);
    }

    @Override
    public final void c(Object obj) {
        List list = (List) obj;
        AppDetailPageState state = this.state;
        boolean withDetails = this.withDetails;
        // Only the first item's first CmsItemList is patched, and only with non-null values, so
        // the detail and topic that DetailResponseHandler left in state decorate the header.
        if (withDetails && !list.isEmpty()) {
            CmsResponseProtos.CmsItemList[] itemLists = ((CmsItemEntity) list.get(0)).cmsList.itemList;
            if (itemLists != null && itemLists.length > 0) {
                if (state.appDetail != null) {
                    itemLists[0].appInfo = state.appDetail;
                }
                if (state.topicInfo != null) {
                    itemLists[0].topicInfo = state.topicInfo;
                }
            }
        }
        // The last argument is true when nextUrl is null or empty, which tells the view there is
        // no further page.
        state.getPresenter().showComments(list, withDetails, TextUtils.isEmpty(state.nextUrl));
    }
}
