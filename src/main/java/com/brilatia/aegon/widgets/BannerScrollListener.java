/*
 * Starts loading the next banner page from scroll events. When the banner has both loading and
 * enabled set, and scrolling comes to rest with the final adapter item visible, it puts the
 * adapter into loading state and calls the banner's load-more listener.
 */
package com.brilatia.aegon.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class BannerScrollListener extends RecyclerView.OnScrollListener {
    public final CMSSlidAppListBanner banner;

    public BannerScrollListener(CMSSlidAppListBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        CMSSlidAppListBanner banner = this.banner;
        if (banner.loading && banner.enabled) {
            // The cast requires the RecyclerView to use a LinearLayoutManager.
            int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            int itemCount = recyclerView.getAdapter().getItemCount();
            int childCount = recyclerView.getChildCount();
            // Load more once scrolling stops on the last item
            if (newState == 0 && lastPosition == itemCount - 1 && itemCount >= banner.loadMorePageSize + 1 && childCount > 1) {
                if (banner.loading) {
                    // Clearing enabled stops later idle events from triggering this again until
                    // enabled is set back to true.
                    banner.enabled = false;
                    CMSSlidAppListBanner.BannerAdapter adapter = banner.adapter;
                    adapter.showLoading = true;
                    adapter.loadState = 1;
                    adapter.notifyDataSetChanged();
                }
                banner.loadMoreListener.onLoadMore();
            }
        }
    }

    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
