/*
 * Looks up one view of a selectable sign-in row lazily. Every invoke calls findViewById on the
 * stored root afresh, with no caching.
 */
package com.community.card.PointsSignInCard;

import android.view.View;
import android.widget.ImageView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Lazy view lookup shared by several views; the slot index picks which one.
public final class SignInSelectViewLookup implements Function0 {
    public final int index;
    public final View root;

    public SignInSelectViewLookup(View frameRoot, int slotIndex) {
        this.index = slotIndex;
        this.root = frameRoot;
    }

    @Override
    public final Object invoke() {
        Object instance;
        int slot = this.index;
        View element = this.root;
        // Slot 0 returns the sign_in_item PointsItemView. Every other slot returns the
        // item_duplicate_detail_select_status ImageView, so slots 1 and 9 behave the same. The
        // casts throw ClassCastException on a view of another type.
        switch (slot) {
            case 0:
                instance = (PointsItemView) element.findViewById(R.id.sign_in_item);
                return instance;
            default: {
                instance = (ImageView) element.findViewById(R.id.item_duplicate_detail_select_status);
                return instance;
            }
        }
    }
}
