/*
 * Listener shared by two owners, with the callback used deciding the cast. An item click expects
 * an AppTagListActivity and opens the tapped tag's detail page. A refresh expects a
 * CouponListFragment and asks its view model to reload from the start.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import coupon.list.CouponListFragment;

/**
 * Shared listener: the owner's type depends on which of the two interfaces is used.
 */
public final class TagItemClickListener implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public TagItemClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppTagListActivity activity = (AppTagListActivity) this.target;
        TagDetailInfoProtos.TagDetailInfo info = (TagDetailInfoProtos.TagDetailInfo) adapter.getData().get(position);
        // A null item, or a tag without tagOpenConfig, is ignored, so those rows do nothing when
        // tapped.
        if (info != null && info.tagOpenConfig != null) {
            AppNavigator.openTagDetail(activity.context, info);
        }
    }

    /**
     * The refresh path casts target to CouponListFragment; an instance built with the tag activity
     * would throw ClassCastException here.
     */
    @Override
    public void onRefresh() {
        ((CouponListFragment) this.target).getViewModel().requestInit();
    }
}
