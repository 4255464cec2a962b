/*
 * Receives Disposables from RxJava and stores them by type: for 1 it passes them to the page
 * fragment of the adapter behind the listener, otherwise it adds them to the AtUserActivity's
 * CompositeDisposable.
 */
package com.brilatia.aegon.cms.activity;

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.person.activity.AtUserActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public record ResultConsumer(Object target, int type) implements Consumer {
    // type 为 1 时 target 是适配器的内部回调，其余情况 target 是 AtUserActivity
    @Override
    public void accept(Object o) {
        switch (type) {
            default -> {
                AtUserActivity atUserActivity = (AtUserActivity) target;
                // The CompositeDisposable is created on first use, so the activity may start with
                // none.
                if (atUserActivity.disposables == null) {
                    atUserActivity.disposables = new CompositeDisposable();
                }
                atUserActivity.disposables.add((Disposable) o);
            }
            case 1 -> {
                var listener = ((MultipleItemCMSAdapter.ItemListener) target);
                var pageFragment = listener.this$0.pageFragment;
                // With no page fragment the disposable is dropped without being added anywhere.
                if (pageFragment != null) {
                    pageFragment.addExposureListener((Disposable) o);
                }
            }
        }
    }
}
