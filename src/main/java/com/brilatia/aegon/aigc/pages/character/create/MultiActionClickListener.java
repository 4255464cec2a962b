/*
 * Serves three unrelated click actions chosen by a type code: removing an item from the
 * CreateRoleAdapter's list, forwarding a banner slide click, and selecting a category. The target
 * is cast to the class each branch expects, so the type code and target must be paired correctly.
 * Every branch wraps its work between trackStart and trackEnd on the clicked view.
 */
package com.brilatia.aegon.aigc.pages.character.create;

import android.view.View;

import app.banner.ItemClickListener;

import app.cms.listener.SlideBannerHolder;

import app.card.selectcategory.SelectCategoryAdapter2;

import com.brilatia.aegon.widgets.banner.ConvenientBanner;
import com.luck.picture.lib.entity.LocalMedia;

import tracking.ClickTracker;

import java.util.ArrayList;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final int position;
    public final Object target;

    public MultiActionClickListener(int position, int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        Object target = this.target;
        switch (this.type) {
            case 0:
                ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
                clickTracker.trackStart(view);

                CreateRoleAdapter createRoleAdapter = (CreateRoleAdapter) target;
                ArrayList list = createRoleAdapter.getItems();
                // The bounds check guards a stale position; for example, with 3 items, a click
                // captured for position 3 is only logged as "size: 3, position:3 error".
                if (i < list.size() && i >= 0) {
                    LocalMedia localMedia = ((CreateRoleItem) list.get(i)).getLocalMedia();
                    // The delete callback receives the item's media before the entry is removed;
                    // afterwards a placeholder is ensured and the whole list is redrawn.
                    createRoleAdapter.getDeleteImageCallback().invoke(localMedia);
                    list.remove(i);
                    createRoleAdapter.ensurePlaceholder();
                    createRoleAdapter.notifyDataSetChanged();
                } else {
                    CreateRoleAdapter.LOG.info("size: " + list.size() + ", position:" + i + " error");
                }
                clickTracker.trackEnd(view);
                return;
            case 1:
                SlideBannerHolder slideBannerHolder = (SlideBannerHolder) target;
                // getClass throws NullPointerException when the holder is null, before any
                // tracking starts.
                slideBannerHolder.getClass();
                ClickTracker clickTracker2 = ClickTracker.Holder.INSTANCE;
                clickTracker2.trackStart(view);

                ConvenientBanner convenientBanner = slideBannerHolder.bannerView;
                // A missing banner or a missing item listener silently skips the forward, but the
                // click is still tracked.
                if (convenientBanner != null) {
                    ItemClickListener listener = convenientBanner.getViewPager().getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(i, view);
                    }
                }
                clickTracker2.trackEnd(view);
                return;
            default:
                ClickTracker clickTracker3 = ClickTracker.Holder.INSTANCE;
                clickTracker3.trackStart(view);

                SelectCategoryAdapter2 selectCategoryAdapter2 = (SelectCategoryAdapter2) target;
                // Selection goes through select with false as its second argument and is followed
                // by a full refresh of the adapter.
                selectCategoryAdapter2.select(i, false);
                selectCategoryAdapter2.notifyDataSetChanged();
                clickTracker3.trackEnd(view);
                return;
        }
    }
}
