/*
 * Runnable that passes a scan error code and holder to a scan callback, catching any Throwable so
 * a failing callback is printed and recorded to Crashlytics instead of reaching the thread that
 * runs this task.
 */
package garbage;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tmsdk.fg.module.cleanV2.IScanTaskCallBack;
import tmsdk.fg.module.cleanV2.RubbishHolder;

public final class ScanErrorTask implements Runnable {
    public final IScanTaskCallBack callback;
    public final int errorCode;
    public final RubbishHolder holder;

    public ScanErrorTask(final IScanTaskCallBack callback, final int errorCode, final RubbishHolder holder) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        try {
            this.callback.onScanError(this.errorCode, this.holder);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }
}
