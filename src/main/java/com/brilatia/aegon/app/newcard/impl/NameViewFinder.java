/*
 * Returns, on demand through Kotlin's Function0, either the app name text or the video play icon
 * under a root view, depending on the index fixed at construction.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class NameViewFinder implements Function0 {
    public final int index;
    public final View root;

    public NameViewFinder(View root, int index) {
        this.index = index;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return (TextView) this.root.findViewById(R.id.app_name);
            // Every index but 0 gives the play icon.
            default:
                return (ImageView) this.root.findViewById(R.id.video_play_icon);
        }
    }
}
