/*
 * Serves as a marquee item click handler on a CommunityMainActivity, and as a Consumer that
 * registers Disposables with the target, whose type kind selects.
 */
package app.comment;

import com.brilatia.aegon.person.presenter.MessagePresenter;
import com.brilatia.aegon.widgets.search_box.MarqueeView;
import com.community.main.CommunityMainActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class MarqueeClickListener implements Consumer, MarqueeView.ItemClickListener {
    public final Object target;
    public final int kind;


    public MarqueeClickListener(final Object obj, final int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Any item click opens the activity's search box by clicking it, whatever kind is.
     */
    @Override
    public void onItemClick() {
        boolean requested = CommunityMainActivity.discoverTabRequested;
        ((CommunityMainActivity) this.target).getSearchBox().performClick();
    }

    @Override
    public void accept(Object o) {
        int kind = this.kind;
        Disposable event = (Disposable) o;
        // kind 0 hands the Disposable to a CommentPageState; every other value, such as 1, hands
        // it to a MessagePresenter.
        switch (kind) {
            case 0:
                ((CommentPageState) this.target).addDisposable(event);
                return;
            default:

                ((MessagePresenter) this.target).addDisposable(event);

        }
    }

}
