/*
 * When invoked, finds one child of a stored view by resource id, with the id picked by the type
 * code fixed at construction, so the lookup can be passed around as a no-argument Function0.
 */
package com.brilatia.aegon.aigc.pages.character.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class ItemCardViewLookup implements Function0 {
    public final int type;
    public final View view;

    public ItemCardViewLookup(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return (CardView) this.view.findViewById(R.id.create_role_item_image_container);
            case 1:
                return (TextView) this.view.findViewById(R.id.price_discount);
            case 2:
                return this.view.findViewById(R.id.progress_bar);
            // Every type other than 0, 1 or 2 resolves the icon id, so an unknown code such as 5
            // gets the icon lookup rather than an error.
            default:
                return (ImageView) this.view.findViewById(R.id.select_category_item_icon_iv);
        }
    }
}
