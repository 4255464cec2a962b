/*
 * Looks up a child of the stored item view by mode: the ImageView clean_file_image for 0, or the
 * TextView node_name for any other value.
 */
package com.brilatia.clean.duplicate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class DuplicateImageViewGetter implements Function0 {

    public final int mode;
    /**
     * Each invoke repeats findViewById; nothing is cached here.
     */
    public final View itemView;

    public DuplicateImageViewGetter(View view, int mode) {
        this.mode = mode;
        this.itemView = view;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return (ImageView) this.itemView.findViewById(R.id.clean_file_image);
            default:
                return (TextView) this.itemView.findViewById(R.id.node_name);
        }
    }
}
