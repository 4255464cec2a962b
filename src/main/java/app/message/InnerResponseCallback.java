/*
 * Receives the inner-message notify_list response, keeps its paging on the fragment, and hands the
 * items or the error text to an InnerResultUpdater posted to the fragment's main-thread handler.
 */
package app.message;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.NotifyInfoProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class InnerResponseCallback implements NetworkApi.ResponseCallback {

    public final InnerMessageFragment fragment;
    public final boolean refresh;

    public InnerResponseCallback(InnerMessageFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper resp) {
        NotifyInfoProtos.NotifyInfo[] notifyInfoList = resp.payload.notifyListResponse.notifyInfo;
        PagingProtos.Paging paging = resp.payload.notifyListResponse.paging;
        InnerMessageFragment fragment = this.fragment;
        // A response without paging leaves the earlier paging in place, so load-more keeps using
        // the last nextUrl.
        if (paging != null) {
            fragment.paging = paging;
        }
        // With a null list nothing is posted, and the views keep the state InnerRefreshStarter
        // gave them.
        if (notifyInfoList != null) {
            fragment.handler.post(new InnerResultUpdater(fragment, notifyInfoList, refresh, null));
        }
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // The null items send the updater through its empty branch first; its error block then
        // replaces the text.
        fragment.handler.post(new InnerResultUpdater(fragment, null, refresh, errorMsg));
    }
}
