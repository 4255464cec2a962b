/*
 * Applies the result of a user follow request to the list. A ServiceException only shows a failure
 * toast. A result copies the returned UserInfo's isFocus and isFocusOnEachOther onto the row's
 * UserInfo, shows a follow or unfollow success toast, redraws the list and sends a local
 * UserStatusEvent broadcast.
 */
package app.follow;

import android.content.Intent;

import androidx.datastore.preferences.protobuf.n_2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.error.ServiceException;

import com.brilatia.aegon.person.adapter.UserFocusListAdapter;
import com.brilatia.aegon.person.event.UserStatusEvent;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.UserInfoProtos;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

public final class UserFollowCallback extends n_2 {
    public final UserFocusListAdapter adapter;
    public final UserInfoProtos.UserInfo info;
    /**
     * Holds the requested state from the click listener; although the constructor names it
     * success, it is used only to pick the toast text.
     */
    public final boolean follow;

    public UserFollowCallback(
            final UserFocusListAdapter adapter,
            final UserInfoProtos.UserInfo info,
            final boolean success
    ) {
        this.adapter = adapter;
        this.info = info;
        this.follow = success;
    }

    @Override
    public final void b(ServiceException e) {
        // The list is not redrawn on failure, so the row keeps showing its previous state.
        ToastUtils.showText(adapter.context, adapter.context.getString(R.string.failed));
    }

    @Override
    public final void c(Object o) {
        final UserInfoProtos.UserInfo userInfo = (UserInfoProtos.UserInfo) o;
        // The flags are copied onto the existing object instead of replacing it, so the adapter's
        // list keeps the same reference.
        info.isFocus = userInfo.isFocus;
        info.isFocusOnEachOther = userInfo.isFocusOnEachOther;
        final int messageId = follow ? R.string.follow_on_success : R.string.follow_un_success;
        ToastUtils.showTextRes(messageId, adapter.context);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.setAction(UserStatusEvent.NOTIFY_ACTION);
        LocalBroadcastManager.getInstance(CommunityApplicationLike.Companion.getApplication()).sendBroadcast(intent);
    }
}
