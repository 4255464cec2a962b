/*
 * Finds one view of the sign-in root layout lazily. Each invoke searches the stored root again
 * with findViewById, and nothing is cached.
 */
package com.community.card.PointsSignInCard;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Lazy view lookup shared by several views; the slot index picks which one.
public final class SignInRootViewLookup implements Function0 {
    public final int index;
    public final View root;

    public SignInRootViewLookup(View frameRoot, int slotIndex) {
        this.index = slotIndex;
        this.root = frameRoot;
    }

    @Override
    public final Object invoke() {
        Object instance;
        int slot = this.index;
        View element = this.root;
        // Only slot 0 gives the points_sign_in_item_title TextView. Every other slot, for example
        // 1 or 5, gives duplicate_detail_file_root as a plain View, which may be null if that id
        // is not under the root.
        switch (slot) {
            case 0:
                instance = (TextView) element.findViewById(R.id.points_sign_in_item_title);
                return instance;
            default: {
                instance = element.findViewById(R.id.duplicate_detail_file_root);
                return instance;
            }
        }
    }
}
