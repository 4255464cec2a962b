package com.brilatia.aegon.person.presenter;

import android.content.Context;

import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.aegon.utils.HashtagFollowLoader;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import app.error.ServiceException;
import contract.UnreadCountsListener;

/**
 * Shows loaded user info. A failure, or a response without userInfoResponse, calls no view method.
 */
public final class UserInfoObserver extends androidx.datastore.preferences.protobuf.n_2 {
    public final MessagePresenter presenter;
    public final Context context;

    public UserInfoObserver(MessagePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void b(ServiceException error) {
        ((UnreadCountsListener) this.presenter.getPresenter()).getClass();
    }

    @Override
    public final void c(Object o) {
        ResultResponseProtos.ResponseWrapper wrapper = (ResultResponseProtos.ResponseWrapper) o;
        // The whole wrapper goes to HashtagFollowLoader before user info is checked, so this runs
        // even when no info is present.
        HashtagFollowLoader.load(context, wrapper);
        // payload must be non-null here, because RawUserInfoCallback emits the wrapper without
        // inspecting it.
        UserInfoProtos.UserInfo info = wrapper.payload.userInfoResponse;
        Releasable presenter = this.presenter;
        if (info != null) {
            UnreadCountsListener view = (UnreadCountsListener) presenter.getPresenter();
            view.showUnreadCounts(info);
        } else {
            UnreadCountsListener view = (UnreadCountsListener) presenter.getPresenter();
            view.getClass();
        }
    }
}
