package app.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * Ignores any requested duration and always scrolls over duration milliseconds. duration is 0
 * until assigned.
 */
public final class FixedSpeedScroller extends Scroller {
    public int duration;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public final void startScroll(int i, int i2, int i3, int i4, int i5) {
        super.startScroll(i, i2, i3, i4, this.duration);
    }

    @Override
    public final void startScroll(int i, int i2, int i3, int i4) {
        super.startScroll(i, i2, i3, i4, this.duration);
    }
}
