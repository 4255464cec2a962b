/*
 * Returns a child of the stored item view as a plain View: clean_file_root in mode 0, arrow_img in
 * any other mode. No cast is applied, so callers get the View type.
 */
package com.brilatia.clean.duplicate;

import android.view.View;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class DuplicateRootViewGetter implements Function0 {

    public final int mode;
    public final View itemView;

    public DuplicateRootViewGetter(View view, int mode) {
        this.mode = mode;
        this.itemView = view;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return this.itemView.findViewById(R.id.clean_file_root);
            default:
                return this.itemView.findViewById(R.id.arrow_img);
        }
    }
}
