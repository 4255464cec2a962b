/*
 * Runnable whose type picks one of three jobs for target: invoke it as a Function0, finish it as a
 * WalletActivity, or, for any other type, advance a SideSheetBehavior settle step through its
 * SideSheetBehavior.c_2 tracker. A target of the wrong class for its type throws
 * ClassCastException.
 */
package app.booster2;

import com.brilatia.aegon.wallet.activity.WalletActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = target;
        switch (this.type) {
            case 0:
                ((kotlin.jvm.functions.Function0) obj).invoke();
                return;
            case 1:
                ((WalletActivity) obj).finish();
                return;
            default:
                SideSheetBehavior.c_2 tracker = (SideSheetBehavior.c_2) obj;
                tracker.b = false;
                SideSheetBehavior sideSheetBehavior = tracker.this$0;
                androidx.customview.widget.ViewDragHelper dragHelper = sideSheetBehavior.j;
                // continueSettling(true) moves the drag helper one step and returns true only
                // while the settle is still running; a null helper goes straight to the i check.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    tracker.a(tracker.a);
                    return;
                } else if (sideSheetBehavior.i == 2) {
                    sideSheetBehavior.f(tracker.a);
                    return;
                } else {
                    return;
                }
        }
    }
}
