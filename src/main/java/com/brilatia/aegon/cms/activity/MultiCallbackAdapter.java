package com.brilatia.aegon.cms.activity;

import android.text.TextUtils;

import app.cms.listener.BannerRequestCallback;
import com.brilatia.aegon.cms.viewholder.CMSCustomTopicSlideBannerVH;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.wallet.viewmode.WalletTopUpListViewModel;
import com.brilatia.aegon.widgets.CMSSlidAppListBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.tasks.Task;
import jobs.Job;
import logging.Logger2;
import taskutil.TaskCallback;
import taskutil.TaskContinuation;
import wallet.ui.WalletTopUpListFragment;
import work.WorkRunner;

/**
 * Four callback roles share one class, and each method casts target to the type it needs. An
 * instance therefore works for only one role.
 */
public final class MultiCallbackAdapter implements CMSSlidAppListBanner.OnLoadMoreListener, WorkRunner.NestedListener, BaseQuickAdapter.RequestLoadMoreListener, TaskContinuation {
    public final Object target;

    public MultiCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onLoadMore() {
        CMSCustomTopicSlideBannerVH topicSlideBannerVH = (CMSCustomTopicSlideBannerVH) this.target;
        CMSSlidAppListBanner cMSSlidAppListBanner = topicSlideBannerVH.banner;
        // With no loaded data there is nothing to page from, so the call returns early.
        if (cMSSlidAppListBanner.getLoadCompleteDataSize() <= 0) {
            return;
        }
        // No next page: mark the banner as fully loaded.
        if (TextUtils.isEmpty(topicSlideBannerVH.nextPageUrl)) {
            cMSSlidAppListBanner.loading = false;
            CMSSlidAppListBanner.BannerAdapter bannerAdapter = cMSSlidAppListBanner.adapter;
            bannerAdapter.loadState = 2;
            bannerAdapter.notifyDataSetChanged();
            return;
        }
        NetworkApi.get(topicSlideBannerVH.context, topicSlideBannerVH.nextPageUrl, new BannerRequestCallback(topicSlideBannerVH, cMSSlidAppListBanner));
    }

    @Override
    public Object onTaskComplete(Task task) {
        TaskCallback taskCallback = (TaskCallback) this.target;
        if (task.n()) {
            taskCallback.onResult(task.j());
            return null;
        }
        if (task.i() != null) {
            taskCallback.onError(task.i());
        }
        return null;
    }

    @Override
    public Object execute() {
        // Runs the job on the calling thread and returns its result.
        return ((Job) this.target).perform();
    }

    @Override
    public void onLoadMoreRequested() {
        WalletTopUpListFragment fragment = (WalletTopUpListFragment) this.target;
        fragment.logger.info("OnLoadMoreListener: Reached end of list, loading more.");
        WalletTopUpListViewModel viewModel = fragment.getViewModel();
        Logger2 viewModelLogger = viewModel.logger;
        int page = viewModel.page;
        viewModelLogger.info("触发加载更多，当前页码: " + page + ", 下一页: " + (page + 1));
        // The log shows the old page and page + 1. The increment then happens before loadRecords
        // receives the view model, e.g. it logs 3 and 4, then page holds 4.
        viewModel.page++;
        WalletTopUpListViewModel.loadRecords(viewModel, viewModel.currentStatus);
    }
}
