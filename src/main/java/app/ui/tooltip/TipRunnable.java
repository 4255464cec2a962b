/*
 * A Runnable that, for mode 0, shows a TransformersTip popup and for any other mode calls a() on
 * target; target must match the mode.
 */
package app.ui.tooltip;

import com.google.android.gms.internal.consent_sdk.w_2;

public final class TipRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public TipRunnable(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((TransformersTip) this.target).showPopup();
                return;
            default:
                ((w_2) this.target).a();
                return;
        }
    }
}
