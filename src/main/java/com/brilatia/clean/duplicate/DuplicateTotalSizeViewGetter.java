/*
 * Fetches a TextView from the stored item view: duplicate_item_type_total_size for mode 0 and
 * clean_file_size for any other mode. The search runs again on every invoke call.
 */
package com.brilatia.clean.duplicate;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class DuplicateTotalSizeViewGetter implements Function0 {

    public final int mode;
    public final View itemView;

    public DuplicateTotalSizeViewGetter(View view, int mode) {
        this.mode = mode;
        this.itemView = view;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return (TextView) this.itemView.findViewById(R.id.duplicate_item_type_total_size);
            default:
                return (TextView) this.itemView.findViewById(R.id.clean_file_size);
        }
    }
}
