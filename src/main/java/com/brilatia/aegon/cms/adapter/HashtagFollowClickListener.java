/*
 * Click listener that toggles following a hashtag. The wanted state is the opposite of the
 * button's checked state, and an AI headline event is logged for it. It then builds an RxJava
 * chain around a FollowHashtagSubscriber that runs the request on the io scheduler and delivers
 * results on the Android main thread to a FollowResultCallback.
 */
package com.brilatia.aegon.cms.adapter;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.cms.activity.EventConsumer;
import com.brilatia.aegon.network.server.FollowHashtagSubscriber;
import com.brilatia.aegon.widgets.button.FocusButton;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;

import app.analytics.AiHeadlineTracker;
import logging.Logger2;
import tracking.ClickTracker;

public final class HashtagFollowClickListener implements View.OnClickListener {

    public final MultipleItemCMSAdapter adapter;
    public final FocusButton followButton;
    public final HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo;

    public HashtagFollowClickListener(MultipleItemCMSAdapter adapter, FocusButton followButton, HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo) {
        this.adapter = adapter;
        this.followButton = followButton;
        this.hashtagInfo = hashtagInfo;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = MultipleItemCMSAdapter.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        // isCheck is the requested state: an unchecked button means follow and a checked one means
        // unfollow. The button itself is not changed here.
        boolean isCheck = !followButton.isChecked();

        AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo = hashtagInfo.aiHeadlineInfo;
        if (isCheck) {
            AiHeadlineTracker.trackAiHeadlineEvent(adapter.context, aiHeadlineInfo, 22);
        } else {
            AiHeadlineTracker.trackAiHeadlineEvent(adapter.context, aiHeadlineInfo, 23);
        }
        Context context = adapter.context;
        String tagName = hashtagInfo.name;
        FollowHashtagSubscriber subscriber = new FollowHashtagSubscriber(context, tagName, isCheck);
        io.reactivex.Observable createObservable = new io.reactivex.internal.operators.observable.ObservableCreate<>(subscriber);
        EventConsumer consumer = new EventConsumer(adapter, 1);
        // The lifecycle wrapper installs EventConsumer as the on-subscribe hook and an empty
        // dispose action, so the consumer runs when the chain is subscribed.
        io.reactivex.Observable subscribeObservable = new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(createObservable, consumer, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        ErrorMapper errorMapper = new ErrorMapper(context);
        // Errors raised by the request go to ErrorMapper, which supplies the observable that
        // continues in their place.
        io.reactivex.Observable errorObservable = new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(subscribeObservable, errorMapper, false);
        // subscribeOn moves the subscription, and with it the request, onto the io scheduler.
        // observeOn delivers results on the main thread so the callback can touch views.
        io.reactivex.Observable scheduledObservable = errorObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        // unsubscribeOn runs disposal on the io scheduler. Subscribing here starts the request at
        // once.
        scheduledObservable.unsubscribeOn(scheduler)
                .subscribe(new FollowResultCallback(adapter, hashtagInfo, isCheck));
        // afterClick runs as soon as the chain is subscribed, not when the request finishes.
        tracker.afterClick(view);
    }
}
