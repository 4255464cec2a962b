/*
 * Source body for the follow request Observable. On each subscription it calls
 * FollowAppHelper.followApp with the follow flag, the adapter's context and the app's package
 * name, and passes the response into the emitter through ResultCallback.
 */
package app.follow;

import io.reactivex.ObservableOnSubscribe;

import com.brilatia.aegon.network.server.FollowAppHelper;
import com.brilatia.aegon.person.adapter.AppFocusListAdapter;
import com.brilatia.proto.nano.AppDetailInfoProtos;

public final class FollowRequestAction implements ObservableOnSubscribe {
    public final AppFocusListAdapter adapter;
    public final boolean follow;
    public final AppDetailInfoProtos.AppDetailInfo detail;

    public FollowRequestAction(
            final AppFocusListAdapter adapter,
            final boolean follow,
            final AppDetailInfoProtos.AppDetailInfo detail
    ) {
        this.adapter = adapter;
        this.follow = follow;
        this.detail = detail;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter listener) {
        // Each subscription starts its own network request, and detail must be non-null, which
        // FollowButtonClickListener checks before building this.
        FollowAppHelper.followApp(
                follow,
                adapter.context,
                detail.packageName,
                new ResultCallback(listener)
        );
    }
}
