/*
 * Finds a child of the held view when invoked: kind 0 yields the subtitle TextView and every other
 * kind yields the clean-play ImageView. Nothing is cached, so each invoke searches the view tree
 * afresh.
 */
package com.community.card.TopUpEntryCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class SubTitleFinder implements Function0 {
    public final int kind;
    public final View view;

    public SubTitleFinder(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (TextView) this.view.findViewById(R.id.sub_title);
            default:
                return (ImageView) this.view.findViewById(R.id.app_clean_play_iv);
        }
    }
}
