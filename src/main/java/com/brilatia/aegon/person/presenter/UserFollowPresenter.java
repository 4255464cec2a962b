package com.brilatia.aegon.person.presenter;

import com.brilatia.aegon.main.base.Releasable;

import views.UserFollowView;

/**
 * Holds the UserFollowView that the follow and user-detail observers reach through its presenter
 * field.
 */
public final class UserFollowPresenter extends Releasable<UserFollowView> {}
