/*
 * Item decoration in which slot b holds an enabled transparent style with the value 14 for every
 * item after the first. Every other slot, and slot b at position 0, holds a disabled grey style.
 */
package app.comment.ui;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.internal.ads.ItemDividers;
import decoration.DividerStyle;
import decoration.ItemDecorationBase;

public final class CommentItemDecoration extends ItemDecorationBase {
    public CommentItemDecoration(Context context) {
        super(context);
    }

    @Override
    public ItemDividers getDividers(int position) {
        DividerStyle top = null;
        // Position 0 keeps the disabled style in slot b, so the first item gets none of the
        // value-14 style. Positions 1, 2 and later all get it.
        if (position > 0) {
            top = new DividerStyle(true, Color.TRANSPARENT, 14f, 0f);
        }
        DividerStyle empty = new DividerStyle(false, 0xff666666, 0f, 0f);
        if (top == null) {
            top = empty;
        }

        ItemDividers horizontalDividerStyle = new ItemDividers();
        horizontalDividerStyle.a = empty;
        horizontalDividerStyle.b = top;
        horizontalDividerStyle.c = empty;
        horizontalDividerStyle.d = empty;
        return horizontalDividerStyle;
    }
}
