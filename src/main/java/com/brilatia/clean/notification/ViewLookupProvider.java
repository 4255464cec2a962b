/*
 * Function0 that looks up a view under the given root each time it is invoked. Type 0 returns the
 * name_tv TextView, and any other type returns the tip2_pic ImageView.
 */
package com.brilatia.clean.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class ViewLookupProvider implements Function0 {

    public final int type;
    public final View rootView;

    public ViewLookupProvider(View rootView, int type) {
        this.type = type;
        this.rootView = rootView;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // findViewById returns null when the id is not under rootView, and the cast passes
                // that null through.
                return (TextView) rootView.findViewById(com.zendedex.community.R.id.name_tv);
            default:
                return (ImageView) rootView.findViewById(com.zendedex.community.R.id.tip2_pic);
        }
    }
}
