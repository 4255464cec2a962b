package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.view.ViewGroup;

import app.card.grid.CategoryItemView;

import tracking.ClickTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.v2.app.detail.AppInfoTabView;
import com.brilatia.proto.nano.AppDetailInfoProtos;

/**
 * The action decides the expected types of container and detail. A mismatch fails with
 * ClassCastException on click.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final int action;
    public final ViewGroup container;
    public final Object detail;

    public DetailClickListener(int action, ViewGroup container, Object detail) {
        this.action = action;
        this.container = container;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                ViewGroup viewGroup = this.container;

                // Action 0 needs an ExplorationEnterCategorySelectCard container and a
                // CategoryItemView detail, and no tracking wraps it here.
                ExplorationEnterCategorySelectCard.onCategoryItemClick((ExplorationEnterCategorySelectCard) viewGroup, (CategoryItemView) this.detail, v);
                break;
            default:
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
                tracker.beginTrack(v);

                // Any other action opens the detail's source URL in a browser, using the tab
                // view's context.
                String itemUrl = ((AppDetailInfoProtos.AppDetailInfo) this.detail).sourceInfo.url;
                AppNavigator.openInBrowser(((AppInfoTabView) this.container).getContext(), itemUrl);
                tracker.endTrack(v);
                break;
        }
    }
}
