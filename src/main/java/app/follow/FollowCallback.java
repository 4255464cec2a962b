/*
 * Applies the result of an app follow request to the list. On a ServiceException it redraws the
 * list and shows a generic failure toast. On a result it shows a follow or unfollow toast, stores
 * the new state on the AppDetailInfo and redraws. When the Boolean result is true, it also sends a
 * local UserStatusEvent broadcast.
 */
package app.follow;

import android.content.Intent;

import androidx.datastore.preferences.protobuf.n_2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.error.ServiceException;

import com.brilatia.aegon.person.adapter.AppFocusListAdapter;
import com.brilatia.aegon.person.event.UserStatusEvent;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

public final class FollowCallback extends n_2 {
    public final AppFocusListAdapter adapter;
    /**
     * This is the requested state from the click listener (true means follow), not a report of
     * whether the request succeeded.
     */
    public final boolean success;
    public final AppDetailInfoProtos.AppDetailInfo detail;

    public FollowCallback(
            final AppFocusListAdapter adapter,
            final boolean success,
            final AppDetailInfoProtos.AppDetailInfo detail
    ) {
        this.adapter = adapter;
        this.success = success;
        this.detail = detail;
    }

    @Override
    public final void b(ServiceException e) {
        adapter.notifyDataSetChanged();
        ToastUtils.showText(adapter.context, adapter.context.getString(R.string.failed));
    }

    @Override
    public final void c(Object o) {
        // Expects a Boolean; true triggers the broadcast below once local state is updated.
        final Boolean result = (Boolean) o;
        final int messageId = success ? R.string.follow_on_success : R.string.follow_un_success;
        ToastUtils.showTextRes(messageId, adapter.context);
        detail.isFollow = success;
        adapter.notifyDataSetChanged();
        // The broadcast is sent after the detail and the list are updated, so receivers see the
        // new follow state.
        if (result) {
            Intent intent = new Intent();
            intent.setAction(UserStatusEvent.NOTIFY_ACTION);
            LocalBroadcastManager.getInstance(CommunityApplicationLike.Companion.getApplication()).sendBroadcast(intent);
        }
    }
}
