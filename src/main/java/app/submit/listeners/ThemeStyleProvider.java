package app.submit.listeners;

import android.content.Context;

import com.google.android.gms.internal.ads.h32;

import decoration.DividerStyle;
import decoration.ItemDecorationBase;

public final class ThemeStyleProvider extends ItemDecorationBase {
    public ThemeStyleProvider(Context context) {
        super(context);
    }

    @Override
    public final h32 getDividers(int i) {
        DividerStyle style = null;
        if (i == 0) {
            style = new DividerStyle(true, 0, 8.0f, 0.f);
        }

        DividerStyle divider = new DividerStyle(true, 0, 8.0f, 0.f);
        DividerStyle themedDivider = new DividerStyle(false, -10066330, 0.0f, 0.0f);

        h32 result = new h32();
        result.a = style != null ? style : themedDivider;
        result.b = themedDivider;
        result.c = divider;
        result.d = themedDivider;
        return result;
    }
}
