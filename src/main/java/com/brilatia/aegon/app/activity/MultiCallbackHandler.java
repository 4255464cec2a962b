/*
 * Adapts one stored object to five callback interfaces. Each method casts target to the class it
 * expects and forwards the call. Only the method that matches the target's class can run without a
 * ClassCastException, so each instance works through just that one interface.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.cms.activity.HashtagDetailActivity;
import com.brilatia.aegon.event.receiver.AppManagerInitialReceiver;
import com.brilatia.aegon.pages.DownloadManagementFragment;
import com.brilatia.aegon.coupon.view.TabLayoutRecyclerViewAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import callbacks.ActionCallback;
import app.comment.ui.CommentUtils;
import downloads.DownloadTaskHolder;
import io.reactivex.disposables.Disposable;
import app.wallet.order.TabPagerSyncObserver;
import tasks.TaskExecutor;

public final class MultiCallbackHandler implements ActionCallback, CommentUtils.CommentListListener,
        AppManagerInitialReceiver.InitialCallback, TaskExecutor.NestedListener, BaseQuickAdapter.OnItemClickListener {
    public final Object target;

    public MultiCallbackHandler(Object target) {
        this.target = target;
    }

    /**
     * onListEmpty reloads the HashtagDetailActivity's comments, passing true.
     */
    @Override
    public final void onListEmpty() {
        ((HashtagDetailActivity) this.target).loadComments(true);
    }

    @Override
    public final void onInitialized() {
        ((DownloadManagementFragment) this.target).registerReceivers();
    }

    /**
     * accept expects a Disposable and passes it to ApkListActivity.handleApiEvent.
     */
    @Override
    public final void accept(Object obj) {
        ((ApkListActivity) this.target).handleApiEvent((Disposable) obj);
    }

    /**
     * execute runs the download task on the calling thread and returns null as its result.
     */
    @Override
    public final Object execute() {
        ((DownloadTaskHolder) this.target).downloadTask.run();
        return null;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        TabPagerSyncObserver tabPagerSyncObserver = (TabPagerSyncObserver) this.target;
        tabPagerSyncObserver.getClass();
        // The tab sync runs only for a TabLayoutRecyclerViewAdapter; clicks from other adapters
        // change nothing.
        if (baseQuickAdapter instanceof TabLayoutRecyclerViewAdapter) {
            TabLayoutRecyclerViewAdapter tabLayoutRecyclerViewAdapter = (TabLayoutRecyclerViewAdapter) baseQuickAdapter;
            tabLayoutRecyclerViewAdapter.setSelectedPosition(position);
            tabLayoutRecyclerViewAdapter.notifyDataSetChanged();
            // The adapter marks the position and redraws, then the pager jumps without smooth
            // scrolling, so the tab highlight and the page stay in step. For example, tapping
            // position 2 selects tab 2 and shows page 2.
            tabPagerSyncObserver.getPager().setCurrentItem(position, false);
        }
    }
}
