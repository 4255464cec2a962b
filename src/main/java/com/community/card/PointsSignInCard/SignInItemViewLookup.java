/*
 * Resolves one view of a sign-in item on demand. It repeats findViewById on the stored root each
 * time invoke is called and holds no cached result.
 */
package com.community.card.PointsSignInCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Lazy view lookup shared by several views; the slot index picks which one.
public final class SignInItemViewLookup implements Function0 {
    public final int index;
    public final View root;

    public SignInItemViewLookup(View frameRoot, int slotIndex) {
        this.index = slotIndex;
        this.root = frameRoot;
    }

    @Override
    public final Object invoke() {
        Object instance;
        int slot = this.index;
        View element = this.root;
        // Slot 0 gives the sign_in_item PointsItemView, and slot 1 gives the sub_title_icon
        // ImageView. Any other slot falls to app_name, so slot 2 returns that TextView. A cast
        // throws ClassCastException if the found view has another type.
        switch (slot) {
            case 0:
                instance = (PointsItemView) element.findViewById(R.id.sign_in_item);
                return instance;
            case 1:
                instance = (ImageView) element.findViewById(R.id.sub_title_icon);
                return instance;
            default: {
                instance = (TextView) element.findViewById(R.id.app_name);
                return instance;
            }
        }
    }
}
