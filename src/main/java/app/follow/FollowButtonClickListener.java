package app.follow;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.comment.SwitchingConsumer;
import app.headline.HeadlineItemClickListener;
import app.rx.ObservableSource;
import app.schedulers.SchedulerPool;

import com.brilatia.aegon.app.activity.CardFactory;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.person.adapter.AppFocusListAdapter;
import com.brilatia.aegon.widgets.button.FocusButton;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import io.reactivex.internal.operators.observable.n_2;

/**
 * Toggles the follow state for one app when its focus button is clicked.
 */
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
        // The requested state is the opposite of what the button shows, so a checked button asks
        // to unfollow.
        final boolean follow = !button.isChecked();
        final AppDetailInfoProtos.AppDetailInfo detail = this.detail;
        // Without app details there is no package name to send, so the click does nothing.
        if (detail != null) {
            FollowRequestAction action = new FollowRequestAction(adapter, follow, detail);
            io.reactivex.internal.operators.observable.b_2 source =
                    new io.reactivex.internal.operators.observable.b_2<>(action);
            SwitchingConsumer consumer = new SwitchingConsumer(adapter, 4);
            io.reactivex.internal.operators.observable.i_2 observable =
                    new io.reactivex.internal.operators.observable.c_2<>(source, consumer)
                            .f(io.reactivex.schedulers.Schedulers.io()).d(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            ObservableSource scheduler = SchedulerPool.shared;
            n_2 scheduled = CardFactory.applyScheduler(scheduler, "scheduler is null", observable, scheduler);
            // FollowCallback receives the requested state, not the server's answer, and uses it
            // for its toast and stored flag.
            new io.reactivex.internal.operators.observable.j_2<>(scheduled, new ErrorMapper(adapter.context))
                    .a(new FollowCallback(adapter, follow, detail));
        }
    }
}
