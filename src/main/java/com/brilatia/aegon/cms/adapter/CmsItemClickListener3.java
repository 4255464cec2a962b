/*
 * Passes a tap on a CMS item row to the enclosing adapter's handleItemClick, with the bound item
 * and a null second argument. The call sits between the click tracker's before and after hooks.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.proto.nano.CmsResponseProtos;

import tracking.ClickTracker;

import logging.Logger2;

public final class CmsItemClickListener3 implements View.OnClickListener {
    public final MultipleItemCMSAdapter.CmsItemHolder holder;
    public final CmsResponseProtos.CmsItemList item;

    public CmsItemClickListener3(MultipleItemCMSAdapter.CmsItemHolder holder, CmsResponseProtos.CmsItemList item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        // The holder's outer adapter receives the click, so the item is handled by the same
        // adapter that bound the row.
        MultipleItemCMSAdapter adapter = holder.outer;
        Logger2 log = MultipleItemCMSAdapter.LOG;
        adapter.handleItemClick(item, null);
        tracker.afterClick(view);
    }
}
