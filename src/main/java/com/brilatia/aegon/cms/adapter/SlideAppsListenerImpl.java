/*
 * Carries the adapter and the CMS item array that a slide-apps panel's view-holder click callback
 * works with, both fixed at construction.
 */
package com.brilatia.aegon.cms.adapter;

import com.brilatia.aegon.widgets.SlideAppsListPanel;
import com.brilatia.proto.nano.CmsResponseProtos;

public final class SlideAppsListenerImpl implements SlideAppsListPanel.VHClickListener {
    public final MultipleItemCMSAdapter adapter;
    public final CmsResponseProtos.CmsItemList[] lists;

    public SlideAppsListenerImpl(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList[] lists) {
        this.adapter = adapter;
        this.lists = lists;
    }
}
