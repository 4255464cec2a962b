/*
 * Serves two callbacks through one untyped target. onOperation casts it to CommentV2Fragment and
 * replaces that fragment's adapter data with an empty list. then casts it to CountDownLatch and
 * counts down. A target of the other type throws ClassCastException.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.Continuation;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class CommentV2Callback implements MultiTypeRecyclerView.OperationDataListener, Continuation {
    public final Object target;
    public CommentV2Callback(Object target) {this.target = target;}

    @Override
    public void onOperation() {
        ((CommentV2Fragment)target).adapter.setNewData(new ArrayList<>());
    }

    @Override
    public Object then(Task task) {
        ((CountDownLatch)target).countDown();
        return null;
    }
}
