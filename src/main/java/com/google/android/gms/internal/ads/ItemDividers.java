package com.google.android.gms.internal.ads;

import decoration.DividerStyle;

/**
 * The four sides of one list item's divider, as {@link decoration.ItemDecorationBase#getDividers}
 * returns them: a = left, b = top, c = right, d = bottom. A null side is not drawn.
 */
public class ItemDividers {
    public DividerStyle a;
    public DividerStyle b;
    public DividerStyle c;
    public DividerStyle d;
}
