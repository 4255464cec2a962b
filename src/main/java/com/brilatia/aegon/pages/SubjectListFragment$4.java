/*
 * Handles the result of a follow or unfollow request for one hashtag. A failure shows a generic
 * failure toast. A success writes the requested follow state into the list item, redraws the
 * fragment's list and toasts which way it went.
 */
package com.brilatia.aegon.pages;

import androidx.datastore.preferences.protobuf.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.HashtagDetailInfoProtos.HashtagDetailInfo;
import com.zendedex.community.R;

import app.error.ServiceException;

class HashtagCallback2 extends n_2 {
    public final SubjectListFragment fragment;
    public final HashtagDetailInfo simpleHashtagInfo;
    /**
     * The state that was requested, applied to the item on success.
     */
    public final boolean isFollow;

    public HashtagCallback2(SubjectListFragment fragment, HashtagDetailInfo simpleHashtagInfo, boolean isFollow) {
        this.fragment = fragment;
        this.simpleHashtagInfo = simpleHashtagInfo;
        this.isFollow = isFollow;
    }

    @Override
    public final void b(ServiceException serviceException) {
        ToastUtils.show(R.string.failed, fragment.activity);
    }

    @Override
    public final void c(Object o) {
        Boolean followResult = (Boolean) o;
        HashtagDetailInfo simpleHashtagInfo = this.simpleHashtagInfo;
        // The item takes the isFollow given at construction, so the button redraws in the
        // requested state.
        simpleHashtagInfo.isFollow = isFollow;
        RecyclerView.Adapter adapter = fragment.adapter;
        // adapter stays null until onCreateView has run, so the redraw is skipped before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(simpleHashtagInfo.isFollow ?
                R.string.follow_on_success : R.string.follow_un_success, fragment.activity);
    }
}
