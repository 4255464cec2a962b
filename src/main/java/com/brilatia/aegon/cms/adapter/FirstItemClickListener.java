/*
 * Click listener that always opens the first entry of the captured CMS item array through the
 * adapter, between the click tracker's before and after calls.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.proto.nano.CmsResponseProtos;

import logging.Logger2;
import tracking.ClickTracker;

public final class FirstItemClickListener implements View.OnClickListener {

    public final MultipleItemCMSAdapter adapter;
    public final CmsResponseProtos.CmsItemList[] itemList;

    public FirstItemClickListener(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList[] itemList) {
        this.adapter = adapter;
        this.itemList = itemList;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = MultipleItemCMSAdapter.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        // An empty itemList throws ArrayIndexOutOfBoundsException here, and afterClick is then
        // never reached.
        adapter.openCmsItem(itemList[0], null);
        tracker.afterClick(view);
    }
}
