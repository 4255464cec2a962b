/*
 * Finds a child of the stored item view by mode. Mode 0 returns the TextView
 * clean_file_duplicate_num, mode 1 the TextView swell_box_btn, and any other value the
 * RecyclerView app_clean_file_list.
 */
package com.brilatia.clean.duplicate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class DuplicateListViewGetter implements Function0 {

    public final int mode;
    public final View itemView;

    public DuplicateListViewGetter(View view, int mode) {
        this.mode = mode;
        this.itemView = view;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return (TextView) this.itemView.findViewById(R.id.clean_file_duplicate_num);
            case 1:
                return (TextView) this.itemView.findViewById(R.id.swell_box_btn);
            // Any mode other than 0 or 1 lands here, so an unknown mode still returns the list
            // instead of failing.
            default:
                return (RecyclerView) this.itemView.findViewById(R.id.app_clean_file_list);
        }
    }
}
