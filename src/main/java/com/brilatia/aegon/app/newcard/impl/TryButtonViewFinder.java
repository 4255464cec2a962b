/*
 * Looks up, on demand through Function0, the try button, the first app icon or the title corner
 * view under a root view, picked by the index set at construction.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class TryButtonViewFinder implements Function0 {
    public final int index;
    public final View root;

    public TryButtonViewFinder(View root, int index) {
        this.index = index;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return (TextView) this.root.findViewById(R.id.try_button);
            case 1:
                return (ImageView) this.root.findViewById(R.id.app_icon1);
            default:
                // Any index but 0 or 1 returns the corner view as a plain View, without a cast.
                return this.root.findViewById(R.id.title_corner);
        }
    }
}
