/*
 * Lazily looks up one child of the given view: type 0 returns the description TextView and every
 * other type returns the sub-good icon ImageView.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class DescOrGoodIconLookup implements Function0 {
    public final int type;
    public final View view;

    public DescOrGoodIconLookup(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                return (TextView) view.findViewById(R.id.desc_tv);
            // The default covers every type but 0, so an unexpected type returns the icon rather
            // than failing.
            default:
                return (ImageView) view.findViewById(R.id.sub_good_icon);
        }
    }
}
