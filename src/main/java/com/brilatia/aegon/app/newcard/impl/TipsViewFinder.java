/*
 * Looks up one of four child views of a card root through Kotlin's Function0, selected by the
 * constructor's index; the tips icon case also configures the view before returning it.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatia.aegon.wallet.view.TipsPopupImagerView;
import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class TipsViewFinder implements Function0 {
    public final int index;
    public final View root;

    public TipsViewFinder(View root, int index) {
        this.index = index;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return (ImageView) this.root.findViewById(R.id.enter_card_item_image);
            case 1:
                return (TextView) this.root.findViewById(R.id.entrance_title);
            case 2:
                TipsPopupImagerView tipsView = (TipsPopupImagerView) this.root.findViewById(R.id.tips_icon);

                // Throws if the logger has not been set.
                tipsView.logger.getClass();
                // The icon is made non-clickable on each lookup, so every invoke with index 2 sets
                // tipsClickable back to false.
                tipsView.tipsClickable = false;

                return tipsView;
            // Indices 3 and above, and negative ones, return the publish time view.
            default:
                return (TextView) this.root.findViewById(R.id.publish_time);
        }
    }
}
