/*
 * Item click listener that uses the clicked position as an index into the captured item array and
 * opens that item through the CMS adapter, with no extra label.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;

import logging.Logger2;

public final class CmsItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final MultipleItemCMSAdapter adapter;
    public final CmsResponseProtos.CmsItemList[] itemList;

    public CmsItemClickListener(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList[] itemList) {
        this.adapter = adapter;
        this.itemList = itemList;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Logger2 logger = MultipleItemCMSAdapter.TAG;
        // The position must fall inside itemList; one past its end throws
        // ArrayIndexOutOfBoundsException.
        adapter.openCmsItem(itemList[position], null);
    }
}
