package com.brilatia.aegon.utils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import tasks.SuccessContinuation;

/**
 * The Firebase Messaging topic continuation that the shrinker merged into HashtagFollowSaver:
 * response is the topic to unsubscribe from.
 */
public final class TopicUnsubscribeContinuation implements SuccessContinuation {
    public final Object response;

    public TopicUnsubscribeContinuation(Object obj) {
        this.response = obj;
    }

    @Override // tasks.SuccessContinuation
    public Task then(Object obj) {
        com.google.firebase.messaging.n0 target = (com.google.firebase.messaging.n0) obj;
        com.google.firebase.messaging.j0_2 store = FirebaseMessaging.m;
        // getClass() makes a null obj throw NullPointerException here, before any operation is
        // queued.
        target.getClass();
        // "U" schedules an unsubscribe operation for the topic held in this instance
        Task task = target.g(new com.google.firebase.messaging.k0_2("U", (String) this.response));
        target.i();
        // The caller chains on the task from g, not on anything i() produces.
        return task;
    }
}
