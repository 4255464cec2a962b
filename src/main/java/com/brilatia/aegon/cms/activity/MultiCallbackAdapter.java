package com.brilatia.aegon.cms.activity;

import android.text.TextUtils;

import app.cms.listener.BannerRequestCallback;
import com.brilatia.aegon.cms.viewholder.CMSCustomTopicSlideBannerVH;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.wallet.viewmode.WalletTopUpListViewModel;
import com.brilatia.aegon.widgets.CMSSlidAppListBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import logging.Logger2;
import wallet.ui.WalletTopUpListFragment;

/**
 * Two callback roles share one class, and each method casts target to the type it needs. An
 * instance therefore works for only one role. The task-continuation and job-runner roles that R8
 * had merged in had no caller in the app and are dropped.
 */
public final class MultiCallbackAdapter implements CMSSlidAppListBanner.OnLoadMoreListener, BaseQuickAdapter.RequestLoadMoreListener {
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
    public void onLoadMoreRequested() {
        WalletTopUpListFragment fragment = (WalletTopUpListFragment) this.target;
        fragment.logger.info("OnLoadMoreListener: Reached end of list, loading more.");
        WalletTopUpListViewModel viewModel = fragment.getViewModel();
        Logger2 viewModelLogger = viewModel.getLogger();
        int page = viewModel.getPage();
        viewModelLogger.info("触发加载更多，当前页码: " + page + ", 下一页: " + (page + 1));
        // The log shows the old page and page + 1. The increment then happens before loadRecords
        // receives the view model, e.g. it logs 3 and 4, then page holds 4.
        viewModel.setPage(viewModel.getPage() + 1);
        viewModel.loadRecords(viewModel.getStatus());
    }
}
