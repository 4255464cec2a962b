/*
 * On each invoke, looks up a child of the held view by kind: kind 0 returns the subtitle icon
 * ImageView, and any other kind returns the cleaned-file-size TextView. Results are not cached
 * between calls.
 */
package com.community.card.TopUpEntryCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class SubTitleIconFinder implements Function0 {
    public final int kind;
    public final View view;

    public SubTitleIconFinder(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (ImageView) this.view.findViewById(R.id.sub_title_icon);
            default:
                return (TextView) this.view.findViewById(R.id.clean_file_size);
        }
    }
}
