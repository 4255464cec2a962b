/*
 * Fetches a TextView from the stored item view: duplicate_item_type in mode 0 and clean_file_name
 * in any other mode. A null result from findViewById passes through the cast unchanged.
 */
package com.brilatia.clean.duplicate;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class DuplicateTypeViewGetter implements Function0 {

    public final int mode;
    public final View itemView;

    public DuplicateTypeViewGetter(View view, int mode) {
        this.mode = mode;
        this.itemView = view;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return (TextView) this.itemView.findViewById(R.id.duplicate_item_type);
            default:
                return (TextView) this.itemView.findViewById(R.id.clean_file_name);
        }
    }
}
