/*
 * When invoked, resolves a child of the stored view by id, with the id chosen by the type code;
 * nothing is cached, so each call searches the view again.
 */
package com.brilatia.aegon.aigc.pages.character.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class ItemImageViewLookup implements Function0 {
    public final int type;
    public final View view;

    public ItemImageViewLookup(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return (ImageView) this.view.findViewById(R.id.create_role_item_image);
            case 1:
                return (TextView) this.view.findViewById(R.id.new_user_tag_bg);
            case 2:
                return (TextView) this.view.findViewById(R.id.game_name);
            default:
                // Types outside 0 to 2 all land here, and this branch returns the plain View
                // without a cast.
                return this.view.findViewById(R.id.select_category_indicate);
        }
    }
}
