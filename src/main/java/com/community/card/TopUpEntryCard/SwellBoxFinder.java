/*
 * Returns an untyped child View of the held view, picked by kind on every invoke: kind 0 the swell
 * box layout, and any other kind the check layout. Lookups are not cached.
 */
package com.community.card.TopUpEntryCard;

import android.view.View;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class SwellBoxFinder implements Function0 {
    public final int kind;
    public final View view;

    public SwellBoxFinder(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.view.findViewById(R.id.swell_box_layout);
            default:
                return this.view.findViewById(R.id.check_layout);
        }
    }
}
