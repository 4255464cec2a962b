/*
 * Resolves one view of a sign-in title area on demand. A new findViewById runs on the stored root
 * for each invoke, and results are not cached.
 */
package com.community.card.PointsSignInCard;

import android.view.View;
import android.widget.TextView;

import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Lazy view lookup shared by several views; the slot index picks which one.
public final class SignInTitleViewLookup implements Function0 {
    public final int index;
    public final View root;

    public SignInTitleViewLookup(View frameRoot, int slotIndex) {
        this.index = slotIndex;
        this.root = frameRoot;
    }

    @Override
    public final Object invoke() {
        Object instance;
        int slot = this.index;
        View element = this.root;
        // Slot 0 returns the points_sign_in_item_title TextView, and slot 1 returns the sub_title
        // TextView. All other slots return the app_icon AppIconView, so slot 2 yields the icon. A
        // missing id gives null, and a view of another type fails its cast.
        switch (slot) {
            case 0:
                instance = (TextView) element.findViewById(R.id.points_sign_in_item_title);
                return instance;
            case 1:
                instance = (TextView) element.findViewById(R.id.sub_title);
                return instance;
            default: {
                instance = (AppIconView) element.findViewById(R.id.app_icon);
                return instance;
            }
        }
    }
}
