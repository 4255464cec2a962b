/*
 * Mode 0 returns the TextView clean_file_duplicate_size from the stored item view. Any other mode
 * returns header_root as an uncast View. findViewById returns null if the id is absent.
 */
package com.brilatia.clean.duplicate;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class DuplicateSizeViewGetter implements Function0 {

    public final int mode;
    public final View itemView;

    public DuplicateSizeViewGetter(View view, int mode) {
        this.mode = mode;
        this.itemView = view;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return (TextView) this.itemView.findViewById(R.id.clean_file_duplicate_size);
            default:
                return this.itemView.findViewById(R.id.header_root);
        }
    }
}
