/*
 * Scroller that always animates over its duration field, whatever duration the caller asks for;
 * duration is 0 until it is set.
 */
package app.banner;

import android.content.Context;
import android.widget.Scroller;

public final class FixedSpeedScroller extends Scroller {
    public int duration;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int requestedDuration) {
        // requestedDuration is discarded in favour of the fixed duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
