/*
 * Handles a tap on a user follow button by inverting the button's checked state to choose follow
 * or unfollow, then running the request as an RxJava chain. FollowUserSubscriber makes the call
 * for the user's id, and ConfigAndRefreshListener is invoked on subscription. Work runs on the io
 * scheduler and results arrive on the main thread, ErrorMapper supplies a replacement source on
 * error, and UserFollowCallback updates the user row.
 */
package app.follow;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.headline.HeadlineItemClickListener;
import com.brilatia.aegon.app.client.ConfigAndRefreshListener;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.network.server.FollowUserSubscriber;
import com.brilatia.aegon.person.adapter.UserFocusListAdapter;
import com.brilatia.aegon.widgets.button.FocusButton;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.UserInfoProtos;

public final class UserFocusClickListener extends HeadlineItemClickListener {
    public final UserFocusListAdapter adapter;
    public final UserInfoProtos.UserInfo info;
    public final FocusButton button;

    public UserFocusClickListener(
            final UserFocusListAdapter adapter,
            final FragmentActivity activity,
            final AIHeadlineInfoProtos.AIHeadlineInfo info,
            final UserInfoProtos.UserInfo userInfo,
            final FocusButton button
            ) {
        super(activity, info);
        this.adapter = adapter;
        this.info = userInfo;
        this.button = button;
    }

    @Override
    public final void onPostClick(final View v) {
        // An unchecked button gives follow = true; a checked one gives false, an unfollow.
        final boolean follow = !button.isChecked();
        final UserInfoProtos.UserInfo userInfo = this.info;
        // There is no null check here, so the user info must be non-null before this runs.
        final String id = userInfo.id;
        final Context context = this.adapter.context;
        FollowUserSubscriber subscriber = new FollowUserSubscriber(context, id, follow);
        io.reactivex.Observable source =
                new io.reactivex.internal.operators.observable.ObservableCreate<>(subscriber);
        ConfigAndRefreshListener listener = new ConfigAndRefreshListener(this.adapter);
        io.reactivex.Observable observable =
                new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(source, listener, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        // Unsubscription runs on the io scheduler instead of the main thread.
        io.reactivex.Observable scheduled = observable.unsubscribeOn(scheduler);
        // With the flag false, every Throwable, including Errors, is routed to ErrorMapper.
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduled, new ErrorMapper(context), false)
                .subscribe(new UserFollowCallback(this.adapter, userInfo, follow));
    }
}
