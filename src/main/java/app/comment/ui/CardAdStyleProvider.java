/*
 * Item decoration that returns the same divider set for every position. Slots b and d get enabled
 * transparent styles with the value 4; slots a and c get a disabled grey style.
 */
package app.comment.ui;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.internal.ads.ItemDividers;
import decoration.DividerStyle;
import decoration.ItemDecorationBase;

public final class CardAdStyleProvider extends ItemDecorationBase {
    public CardAdStyleProvider(Context context) {
        super(context);
    }

    @Override
    public ItemDividers getDividers(int position) {
        // position is ignored, so the first and last items are styled alike. New style objects are
        // allocated on every call.
        DividerStyle top = new DividerStyle(true, Color.TRANSPARENT, 4f, 0f);
        DividerStyle bottom = new DividerStyle(true, Color.TRANSPARENT, 4f, 0f);
        DividerStyle empty = new DividerStyle(false, 0xff666666, 0f, 0f);
        ItemDividers horizontalDividerStyle = new ItemDividers();
        horizontalDividerStyle.a = empty;
        horizontalDividerStyle.b = top;
        horizontalDividerStyle.c = empty;
        horizontalDividerStyle.d = bottom;
        return horizontalDividerStyle;
    }
}
