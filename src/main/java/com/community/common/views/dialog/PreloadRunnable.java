package com.community.common.views.dialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.community.main.ShowDialogInvoker;

import java.util.concurrent.CountDownLatch;

/**
 * Mode 0 preloads two images for a popup dialog and then shows it. Any other mode does nothing.
 */
public final class PreloadRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final String firstUrl;
    public final String secondUrl;
    public final Object extra;

    public PreloadRunnable(Object target, String firstUrl, String secondUrl, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstUrl = firstUrl;
        this.secondUrl = secondUrl;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            switch (this.mode) {
                case 0: {
                    // One count for each of the two image loads started below. Each target is
                    // built with this latch.
                    CountDownLatch countDownLatch = new CountDownLatch(2);
                    CommonPopupDialog commonPopupDialog = (CommonPopupDialog) this.target;
                    Glide.with(commonPopupDialog.getContext()).load(this.firstUrl).into((Target) new CountDownDrawableTarget(commonPopupDialog, countDownLatch));
                    Glide.with(commonPopupDialog.getContext()).load(this.secondUrl).into((Target) new CountDownDrawableTarget2(commonPopupDialog, countDownLatch));
                    // Blocks until both counts are released. Run this off the main thread, since
                    // Glide delivers image results there.
                    countDownLatch.await();
                    // The dialog is shown on the main thread, and only after both loads.
                    final ShowDialogInvoker invoker = (ShowDialogInvoker) this.extra;
                    threading.MainHandler.getHandler().post(() -> invoker.invoke());
                    break;
                }
                // Other modes were an AppMetrica-internal step of another library version merged in
                // here (I0.a); the served AppMetrica has no such member and the app only posts mode 0.
                default: break;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Lets the checked exception of the latch wait pass out of run() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
