package com.google.android.gms.internal.measurement;

import androidx.recyclerview.widget.RecyclerView;

import divider.DividerBase;

/** The divider default: the line runs the full width, without side margins. */
public final class DefaultMarginProvider implements DividerBase.MarginProvider {
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
