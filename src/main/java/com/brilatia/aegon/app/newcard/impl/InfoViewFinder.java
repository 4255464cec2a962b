/*
 * Returns, on demand through Function0, one of three text views under a root view, picked by the
 * index fixed at construction.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class InfoViewFinder implements Function0 {
    public final int index;
    public final View root;

    public InfoViewFinder(View root, int index) {
        this.index = index;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // This id comes from the uCrop library's resource class, not the app's own R.
                return (TextView) this.root.findViewById(com.yalantis.ucrop.R.id.message);
            case 1:
                return (TextView) this.root.findViewById(R.id.entrance_info);
            // Any index but 0 or 1 returns the news item text.
            default:
                return (TextView) this.root.findViewById(R.id.news_enter_card_item_text);
        }
    }
}
