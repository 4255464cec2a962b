package com.brilatia.aegon.cms.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.firebase.messaging.FirebaseMessaging;

import tasks.SuccessListener;

/**
 * The target is a SearchHashtagActivity for H and a FirebaseMessaging for onSuccess. Calling the
 * other method throws ClassCastException.
 */
public final class FirebaseTokenRefreshListener implements SwipeRefreshLayout.OnRefreshListener, SuccessListener {
    public final Object target;

    public FirebaseTokenRefreshListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onRefresh() {
        SearchHashtagActivity searchHashtagActivity = (SearchHashtagActivity) this.target;
        searchHashtagActivity.presenter.loadData(searchHashtagActivity.context, true);
    }

    @Override
    public void onSuccess(Object obj) {
        CloudMessage cloudMessage = (CloudMessage) obj;
        com.google.firebase.messaging.j0_2 messagingState = FirebaseMessaging.m;
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        // A null message result does nothing.
        if (cloudMessage != null) {
            com.google.firebase.messaging.v_2.b(cloudMessage.b);
            firebaseMessaging.g();
        }
    }
}
