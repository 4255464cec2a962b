/*
 * Plays a loaded Lottie composition in a task dialog's animation view, looping without end.
 */
package com.community.common.views.dialog;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class LottieResultListener implements LottieListener {
    public final LottieTaskDialog owner;

    public LottieResultListener(LottieTaskDialog lottieTaskDialog) {
        this.owner = lottieTaskDialog;
    }

    @Override
    public final void onResult(Object obj) {
        LottieComposition composition = (LottieComposition) obj;
        LottieTaskDialog lottieTaskDialog = this.owner;
        // A result that arrives after the dialog is stopped, after its activity finishes or is
        // destroyed, or while the dialog is not showing is dropped, so no view is touched.
        if (lottieTaskDialog.stopped || lottieTaskDialog.getActivity().isFinishing() || lottieTaskDialog.getActivity().isDestroyed() || !lottieTaskDialog.isShowing()) {
            return;
        }
        lottieTaskDialog.getLottieView().setComposition(composition);
        lottieTaskDialog.getLottieView().setRepeatCount(-1);
        lottieTaskDialog.getLottieView().playAnimation();
    }
}
