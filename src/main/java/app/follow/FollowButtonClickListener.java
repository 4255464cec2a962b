/*
 * Handles a tap on an app follow button by inverting the button's checked state to choose follow
 * or unfollow, then running the request as an RxJava chain. FollowRequestAction makes the network
 * call, SwitchingConsumer runs on subscription, work runs on the io scheduler and results arrive
 * on the Android main thread. ErrorMapper supplies a replacement source on error, and
 * FollowCallback updates the row and shows a toast.
 */
package app.follow;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.comment.SwitchingConsumer;
import app.headline.HeadlineItemClickListener;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.person.adapter.AppFocusListAdapter;
import com.brilatia.aegon.widgets.button.FocusButton;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.AppDetailInfoProtos;

public final class FollowButtonClickListener extends HeadlineItemClickListener {
    public final AppFocusListAdapter adapter;
    public final AppDetailInfoProtos.AppDetailInfo detail;
    public final FocusButton button;

    public FollowButtonClickListener(
            final AppFocusListAdapter adapter,
            final FragmentActivity activity,
            final AIHeadlineInfoProtos.AIHeadlineInfo info,
            final AppDetailInfoProtos.AppDetailInfo detail,
            final FocusButton button
    ) {
        super(activity, info);
        this.adapter = adapter;
        this.detail = detail;
        this.button = button;
    }

    @Override
    public final void onPostClick(final View v) {
        // The requested state is the opposite of the current one: an unchecked button gives follow
        // = true, a checked one gives false, an unfollow.
        final boolean follow = !button.isChecked();
        final AppDetailInfoProtos.AppDetailInfo detail = this.detail;
        // Without an app detail there is no package name to send, so nothing is requested.
        if (detail != null) {
            FollowRequestAction action = new FollowRequestAction(adapter, follow, detail);
            io.reactivex.Observable source =
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(action);
            SwitchingConsumer consumer = new SwitchingConsumer(adapter, 4);
            // The lifecycle hook calls SwitchingConsumer when the chain is subscribed;
            // EMPTY_ACTION gives disposal no extra side effect.
            io.reactivex.Observable observable =
                    new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(source, consumer, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            // Unsubscription also runs on the io scheduler instead of the main thread.
            io.reactivex.Observable scheduled = observable.unsubscribeOn(scheduler);
            // With the flag false, every Throwable, not only Exception subclasses, is handed to
            // ErrorMapper for a replacement source.
            new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduled, new ErrorMapper(adapter.context), false)
                    .subscribe(new FollowCallback(adapter, follow, detail));
        }
    }
}
