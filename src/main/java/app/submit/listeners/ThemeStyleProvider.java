/*
 * Item decoration that builds new divider settings for each position. Every position gets
 * themedDivider in fields b and d and the 8.0f style in field c. Field a gets the 8.0f style only
 * at position 0 and themedDivider everywhere else.
 */
package app.submit.listeners;

import android.content.Context;

import com.google.android.gms.internal.ads.ItemDividers;

import decoration.DividerStyle;
import decoration.ItemDecorationBase;

public final class ThemeStyleProvider extends ItemDecorationBase {
    public ThemeStyleProvider(Context context) {
        super(context);
    }

    @Override
    public final ItemDividers getDividers(int i) {
        DividerStyle style = null;
        if (i == 0) {
            style = new DividerStyle(true, 0, 8.0f, 0.f);
        }

        DividerStyle divider = new DividerStyle(true, 0, 8.0f, 0.f);
        DividerStyle themedDivider = new DividerStyle(false, -10066330, 0.0f, 0.0f);

        ItemDividers result = new ItemDividers();
        result.a = style != null ? style : themedDivider;
        result.b = themedDivider;
        result.c = divider;
        result.d = themedDivider;
        return result;
    }
}
