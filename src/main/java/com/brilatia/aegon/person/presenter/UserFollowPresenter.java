package com.brilatia.aegon.person.presenter;

import android.content.Context;

import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.aegon.network.server.FollowUserSubscriber;
import com.brilatia.aegon.person.model.UserInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import views.UserFollowView;

/**
 * Holds the UserFollowView that the follow and user-detail observers reach through its presenter
 * field.
 */
public final class UserFollowPresenter extends Releasable<UserFollowView> {

    /**
     * Asks the server to follow (follow true) or unfollow the user. FollowResultObserver applies
     * the reply to the bean and tells the view; the request's Disposable is kept through
     * addDisposable (ConsumerWrapper), so dispose() ends it with the screen.
     */
    @SuppressWarnings("unchecked")
    public final void followUser(Context context, UserInfoBean user, boolean follow) {
        Observable.create(new FollowUserSubscriber(context, user.getUserId(), follow))
                .doOnSubscribe(new ConsumerWrapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .onErrorResumeNext(new ErrorMapper(context))
                .subscribe(new FollowResultObserver(this, user, follow));
    }
}
