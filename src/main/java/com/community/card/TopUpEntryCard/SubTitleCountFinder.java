/*
 * Returns one TextView under the held view, chosen by kind on each invoke: kind 0 the subtitle and
 * any other kind the file count. The lookup is repeated on every call rather than stored.
 */
package com.community.card.TopUpEntryCard;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class SubTitleCountFinder implements Function0 {
    public final int kind;
    public final View view;

    public SubTitleCountFinder(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (TextView) this.view.findViewById(R.id.sub_title);
            default:
                return (TextView) this.view.findViewById(R.id.file_count);
        }
    }
}
