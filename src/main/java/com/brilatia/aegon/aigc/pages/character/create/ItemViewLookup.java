/*
 * When invoked, resolves one child of the stored view, choosing a container, a price label, a
 * download button or a category label by the type code given to the constructor.
 */
package com.brilatia.aegon.aigc.pages.character.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendedex.community.R;
import com.community.common.views.downloadbutton.CommunityMyGameEnterDownloadButton;

import kotlin.jvm.functions.Function0;

public final class ItemViewLookup implements Function0 {
    public final int type;
    public final View view;

    public ItemViewLookup(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return (FrameLayout) this.view.findViewById(R.id.create_role_item_container);
            case 1:
                return (TextView) this.view.findViewById(R.id.price_origin);
            case 2:
                // Type 2 casts to the community download button class, so a layout whose
                // download_button is another view type throws ClassCastException here.
                return (CommunityMyGameEnterDownloadButton) this.view.findViewById(R.id.download_button);
            default:
                return (TextView) this.view.findViewById(R.id.select_category_item_tv);
        }
    }
}
