/*
 * Passes a banner item tap on to MultipleItemCMSAdapter.openCmsItem. The tapped index selects the
 * CmsItemList from items, so items must hold that type at every index the banner reports.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.proto.nano.CmsResponseProtos;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class ItemClickListener implements app.banner.ItemClickListener {
    public final MultipleItemCMSAdapter adapter;
    public final List items;

    public ItemClickListener(MultipleItemCMSAdapter adapter, ArrayList items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public final void onItemClick(int i, View view) {
        Logger2 logger = MultipleItemCMSAdapter.logger;
        MultipleItemCMSAdapter adapter2 = this.adapter;
        // An index outside items throws IndexOutOfBoundsException, and the second argument is
        // always null here.
        adapter2.openCmsItem((CmsResponseProtos.CmsItemList) this.items.get(i), null);
    }
}
