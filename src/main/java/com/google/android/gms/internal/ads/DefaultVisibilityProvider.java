package com.google.android.gms.internal.ads;

import androidx.recyclerview.widget.RecyclerView;

import divider.DividerBase;

/** The divider default: every item's divider is shown. */
public final class DefaultVisibilityProvider implements DividerBase.VisibilityProvider {
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }
}
