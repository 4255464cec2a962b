/*
 * Looks up one child of the held view by kind when invoked: kind 0 gives the real-price TextView,
 * kind 1 the app icon ImageView, and any other kind the category indicator as a plain View. No
 * result is cached, so each call searches again.
 */
package com.community.card.TopUpEntryCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class PriceIconFinder implements Function0 {
    public final int kind;
    public final View view;

    public PriceIconFinder(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (TextView) this.view.findViewById(R.id.price_real);
            case 1:
                return (ImageView) this.view.findViewById(R.id.app_icon);
            default:
                return this.view.findViewById(R.id.select_category_indicate);
        }
    }
}
