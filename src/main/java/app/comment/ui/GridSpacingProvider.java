/*
 * Gives each grid cell transparent gaps of size 4 on its trailing side, chosen by the app locale's
 * direction, on top only in the first row, and always at the bottom. The other side gets a
 * disabled grey style.
 */
package app.comment.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.settings.SettingsManager;

import com.google.android.gms.internal.ads.ItemDividers;

import decoration.DividerStyle;
import decoration.ItemDecorationBase;

public final class GridSpacingProvider extends ItemDecorationBase {
    public final int spanCount;

    /**
     * spanCount must be nonzero, since getDividers divides by it.
     */
    public GridSpacingProvider(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    public final ItemDividers getDividers(int position) {
        DividerStyle right = null;
        DividerStyle left = null;
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(SettingsManager.getAppLocale()) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            left = new DividerStyle(true, Color.TRANSPARENT, 4, 0);
        } else {
            right = new DividerStyle(true, Color.TRANSPARENT, 4, 0);
        }
        // With spanCount 3, positions 0 to 2 get a top gap and position 3 does not.
        DividerStyle top = position / spanCount == 0 ? new DividerStyle(true, Color.TRANSPARENT, 4, 0) : null; // Top row
        DividerStyle bottom = new DividerStyle(true, Color.TRANSPARENT, 4, 0);
        DividerStyle divider = new DividerStyle(false, 0xff666666, 0, 0);
        ItemDividers style = new ItemDividers();
        style.a = left != null ? left : divider;
        style.b = top != null ? top : divider;
        style.c = right != null ? right : divider;
        style.d = bottom;
        return style;
    }
}
