/*
 * Defers the lookup of one of four child views of a card root, selected by the constructor's
 * index, and returns it through Kotlin's Function0.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class IconViewFinder implements Function0 {
    public final int index;
    public final View root;

    public IconViewFinder(View root, int index) {
        this.index = index;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // If the id is absent from the layout, findViewById returns null and so does this
                // case.
                return (AppIconView) this.root.findViewById(R.id.aigc_enter_card_item_image);
            case 1:
                return (ImageView) this.root.findViewById(R.id.reward_icon);
            case 2:
                return (TextView) this.root.findViewById(R.id.discount_tv);
            // Indices outside 0 to 2 all return the selected-state icon.
            default:
                return (ImageView) this.root.findViewById(R.id.icon_selected);
        }
    }
}
