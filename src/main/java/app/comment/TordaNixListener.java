/*
 * One object bound to a single target. It serves either as the browse-mode toggle of a
 * TordaNixActivity or as a Consumer that hands a received Disposable to a presenter's
 * addDisposable.
 */
package app.comment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.brilatia.aegon.cms.activity.TordaNixActivity;
import com.brilatia.aegon.person.presenter.SearchUserPresenter;

/**
 * type selects the cast in accept: 0 means CommentListPresenter and any other value means
 * SearchUserPresenter. toggleBrowseMode needs a TordaNixActivity target.
 */
public final class TordaNixListener implements Consumer, TordaNixActivity.BrowseModeListener {
    public final int type;
    public final Object target;

    public TordaNixListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void toggleBrowseMode() {
        TordaNixActivity activity = (TordaNixActivity) target;
        // controlsHidden decides the direction: hidden controls are shown and visible ones are
        // hidden.
        if (activity.controlsHidden) {
            activity.showControls();
        } else {
            activity.hideControls();
        }
    }

    @Override
    public void accept(Object apiEvent) {
        switch (type) {
            case 0:
                ((CommentListPresenter) target).addDisposable((Disposable) apiEvent);
                return;
            default:
                ((SearchUserPresenter) target).addDisposable((Disposable) apiEvent);
                return;
        }
    }

}
