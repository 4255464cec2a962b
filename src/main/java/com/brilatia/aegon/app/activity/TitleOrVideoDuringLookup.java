/*
 * Lazily looks up one TextView in the given view: type 0 returns the title and every other type
 * returns the video duration text.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class TitleOrVideoDuringLookup implements Function0 {
    public final int type;
    public final View view;

    public TitleOrVideoDuringLookup(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Each call runs findViewById again and returns null if the id is not in this view's tree.
        switch (type) {
            case 0:
                return (TextView) view.findViewById(R.id.title_tv);
            default:
                return (TextView) view.findViewById(R.id.video_during);
        }
    }
}
