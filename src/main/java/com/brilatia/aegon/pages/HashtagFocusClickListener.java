/*
 * Toggles following of a hashtag from a list row's focus button. The button's checked state gives
 * the requested follow state, FollowHashtagSubscriber runs on the io scheduler with failures
 * passed to ErrorMapper, the outcome reaches HashtagCallback2 on the Android main thread, and an
 * AI headline event is logged for the hashtag. The whole handler is bracketed by the click
 * tracker's start and end calls.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AiHeadlineTracker;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.network.server.FollowHashtagSubscriber;
import com.brilatia.aegon.widgets.button.FocusButton;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;

public final class HashtagFocusClickListener implements View.OnClickListener {
    public final SubjectListFragment.SubjectListAdapter adapter;
    public final FocusButton focusButton;
    public final HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo;

    public HashtagFocusClickListener(SubjectListFragment.SubjectListAdapter hashtagAdapter, FocusButton focusButton, HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo) {
        super();
        this.adapter = hashtagAdapter;
        this.focusButton = focusButton;
        this.hashtagInfo = hashtagInfo;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        SubjectListFragment.SubjectListAdapter hashtagAdapter = this.adapter;
        String traceTag = tracking.ClickTracker.TRACE_TAG;
        tracking.ClickTracker.instance.trackClickStart(view);
        FocusButton focusButton = this.focusButton;
        // An unchecked button means the user asks to follow, so isFocusing is true; a checked one
        // asks to unfollow.
        boolean isFocusing = !focusButton.isChecked();
        SubjectListFragment subjectListFragment = hashtagAdapter.fragment;
        FragmentActivity activity = subjectListFragment.activity;
        HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo = this.hashtagInfo;
        String hashtagName = hashtagInfo.name;
        FollowHashtagSubscriber subscriber = new FollowHashtagSubscriber(activity, hashtagName, isFocusing);

        io.reactivex.internal.operators.observable.ObservableCreate createObservable = new io.reactivex.internal.operators.observable.ObservableCreate<>(subscriber);
        FragmentCallbackAdapter callbackAdapter = new FragmentCallbackAdapter(subjectListFragment);
        // doOnSubscribe hands the subscription's Disposable to FragmentCallbackAdapter before the
        // request starts.
        io.reactivex.Observable callbackObservable = createObservable.doOnSubscribe(callbackAdapter);
        FragmentActivity errorActivity = subjectListFragment.activity;
        ErrorMapper errorMapper = new ErrorMapper(errorActivity);
        // The false flag sends every Throwable, not just Exceptions, to ErrorMapper for a
        // replacement source.
        io.reactivex.Observable scheduledObservable = new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(callbackObservable,
                errorMapper, false).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
        scheduledObservable.unsubscribeOn(ioScheduler)
                .subscribe(new HashtagCallback2(subjectListFragment, hashtagInfo, isFocusing));

        int eventType;
        // The event type rests on the same checked state that set isFocusing: 23 when checked (an
        // unfollow request), 22 when unchecked (a follow request).
        if (focusButton.isChecked()) {
            eventType = 23;
        } else {
            eventType = 22;
        }

        AiHeadlineTracker.trackAiHeadlineEvent(subjectListFragment.hostActivity, hashtagInfo.aiHeadlineInfo, eventType);
        tracking.ClickTracker.instance.onClickEnd(view);
    }
}
