/*
 * Passes a tap to the adapter's handleItemClick with the first CMS item of the array and a null
 * second argument. The call is wrapped in the click tracker's before and after hooks.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.proto.nano.CmsResponseProtos;

import tracking.ClickTracker;

import logging.Logger2;

public final class SearchAllClickListener implements View.OnClickListener {
    public final MultipleItemCMSAdapter adapter;
    public final CmsResponseProtos.CmsItemList[] lists;

    public SearchAllClickListener(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList[] lists) {
        this.adapter = adapter;
        this.lists = lists;
    }

    @Override
    public void onClick(View view) {
        Logger2 log = MultipleItemCMSAdapter.LOG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        // lists must hold at least one element.
        adapter.handleItemClick(lists[0], null);
        tracker.afterClick(view);
    }
}
