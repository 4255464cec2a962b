/*
 * Receives the vote notify_list response, keeps its paging on VoteMessageFragment, and posts a
 * VoteResultUpdater carrying the items or the error text to the fragment's main-thread handler.
 */
package app.message;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.NotifyInfoProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class VoteResponseCallback implements NetworkApi.ResponseCallback {

    public final VoteMessageFragment fragment;
    public final boolean refresh;

    public VoteResponseCallback(VoteMessageFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper resp) {
        final NotifyInfoProtos.NotifyInfo[] notifyInfos = resp.payload.notifyListResponse.notifyInfo;
        final long unReadCount = resp.payload.notifyListResponse.unReadCount;
        final PagingProtos.Paging paging = resp.payload.notifyListResponse.paging;
        VoteMessageFragment fragment = this.fragment;
        // A response without paging leaves the earlier paging in place. loadPage's analytics path
        // keeps using its currentPage.
        if (paging != null) {
            fragment.paging = paging;
        }
        // With a null list nothing is posted, so the views stay as VoteRefreshStarter set them.
        if (notifyInfos != null) {
            fragment.handler.post(new VoteResultUpdater(fragment, notifyInfos, refresh, null));
        }
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // Null items route the updater through its empty branch before the error text is set.
        fragment.handler.post(new VoteResultUpdater(fragment, null, refresh, errorMsg));
    }
}
