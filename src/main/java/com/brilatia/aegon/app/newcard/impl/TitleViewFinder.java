/*
 * Defers the lookup of a title text, an entrance icon or a view-count text under a root view,
 * chosen by the index given at construction, and returns it through Function0.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class TitleViewFinder implements Function0 {
    public final int index;
    public final View root;

    public TitleViewFinder(View root, int index) {
        this.index = index;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // The title id comes from the ads library's R class instead of the app's own, and
                // the result is cast to AppCompatTextView.
                return (AppCompatTextView) this.root.findViewById(sg.bigo.ads.R.id.title);
            case 1:
                return (ImageView) this.root.findViewById(R.id.entrance_icon);
            // Indices other than 0 and 1 return the view-count text.
            default:
                return (TextView) this.root.findViewById(R.id.view_times);
        }
    }
}
