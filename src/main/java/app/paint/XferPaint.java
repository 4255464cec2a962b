/*
 * Paint subclass whose mode constructor turns on anti-aliasing and installs a PorterDuff transfer
 * mode. It also ignores any text locales set on it.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public final class XferPaint extends Paint {
    public XferPaint(PorterDuff.Mode mode) {
        super(ANTI_ALIAS_FLAG);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Overridden as a no-op, so any list passed in is discarded and the paint keeps its existing
     * text locales.
     */
    @Override
    public final void setTextLocales(LocaleList localeList) {
        // Text locales are ignored.
    }

    public XferPaint() {
    }

    public XferPaint(int flags) {
        super(flags);
    }
}
