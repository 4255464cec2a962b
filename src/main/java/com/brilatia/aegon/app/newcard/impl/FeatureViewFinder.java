/*
 * Looks up, on demand through Function0, either the feature text view or the check-box image under
 * a root view, as chosen by the index set at construction.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class FeatureViewFinder implements Function0 {
    public final int index;
    public final View root;

    public FeatureViewFinder(View root, int index) {
        this.index = index;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return (TextView) this.root.findViewById(R.id.mod_feature);
            // Every index other than 0 returns the check box.
            default:
                return (ImageView) this.root.findViewById(R.id.check_box);
        }
    }
}
