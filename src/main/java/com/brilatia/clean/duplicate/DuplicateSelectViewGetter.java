/*
 * Looks up one child of the stored item view by mode: the ImageView
 * clean_file_duplicate_select_status for 0, the ImageView sub_title_icon for 1, and the TextView
 * file_size for any other value.
 */
package com.brilatia.clean.duplicate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class DuplicateSelectViewGetter implements Function0 {

    public final int mode;
    public final View itemView;

    public DuplicateSelectViewGetter(View view, int mode) {
        this.mode = mode;
        this.itemView = view;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return (ImageView) this.itemView.findViewById(R.id.clean_file_duplicate_select_status);
            case 1:
                return (ImageView) this.itemView.findViewById(R.id.sub_title_icon);
            // If the layout uses a different widget type for this id, the cast throws
            // ClassCastException at invoke time.
            default:
                return (TextView) this.itemView.findViewById(R.id.file_size);
        }
    }
}
