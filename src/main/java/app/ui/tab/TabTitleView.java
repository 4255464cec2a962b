/*
 * Single-line tab title that ends in an ellipsis when truncated and has equal left and right
 * padding taken from DpConverter.a. On each forward or backward color update, it sets the text
 * color from ColorBlender.a, using the fraction f together with startColor and endColor. The
 * scroll start and end callbacks do nothing.
 */
package app.ui.tab;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.ColorBlender;
import com.google.android.gms.measurement.internal.DpConverter;

public final class TabTitleView extends CmsCardCallback {
    public TabTitleView(Context context) {
        super(context, null);
        setGravity(17);
        int padding = DpConverter.a(context, 10.0);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public final void onScrollStarted(int i, int i2) {
    }

    @Override
    public final void updateColorsForward(int i, int i2, float f, boolean z) {
        setTextColor(ColorBlender.a(f, startColor, endColor));
    }

    @Override
    public final void onScrollEnded(int i, int i2) {
    }

    @Override
    public final void updateColorsBackward(int i, int i2, float f, boolean z) {
        // The backward direction passes endColor before startColor, which is the reverse of the
        // forward order.
        setTextColor(ColorBlender.a(f, endColor, startColor));
    }
}
