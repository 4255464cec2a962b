/*
 * Looks up one of four child views of a card root, chosen by the index given at construction, and
 * returns it through Kotlin's Function0 so the lookup can run later, on demand.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class ButtonViewFinder implements Function0 {
    public final int index;
    public final View root;

    public ButtonViewFinder(View root, int index) {
        this.index = index;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return (TextView) this.root.findViewById(R.id.click_button);
            case 1:
                // The progress line is returned as a plain View, without a cast.
                return this.root.findViewById(R.id.task_progress_line);
            case 2:
                return (TextView) this.root.findViewById(R.id.discount_price_tv);
            // Any index other than 0, 1 or 2 falls through here, so index 3 and, say, 7 both
            // return the image view.
            default:
                return (ImageView) this.root.findViewById(R.id.image_view);
        }
    }
}
