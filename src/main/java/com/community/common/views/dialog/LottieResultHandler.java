/*
 * Lottie result callback with two modes chosen by kind. Kind 0 hides a task dialog's lottie view
 * unless the dialog has been stopped, and ignores the result object. Any other kind loads the
 * received composition into a lucky draw card's icon and plays it in an endless loop.
 */
package com.community.common.views.dialog;

import android.view.KeyEvent;
import android.view.View;

import app.card.view.LuckyDrawCardView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class LottieResultHandler implements LottieListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public LottieResultHandler(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0: {
                LottieTaskDialog lottieTaskDialog = (LottieTaskDialog) this.target;
                // A stopped dialog keeps its view as it is.
                if (!lottieTaskDialog.stopped) {
                    lottieTaskDialog.getLottieView().setVisibility(View.GONE);
                }
                break;
            }
            default: {
                LottieComposition composition = (LottieComposition) obj;
                LuckyDrawCardView luckyDrawCardView = (LuckyDrawCardView) this.target;
                LottieAnimationView mIcon = luckyDrawCardView.getMIcon();
                if (mIcon != null) {
                    mIcon.setComposition(composition);
                }
                LottieAnimationView mIcon2 = luckyDrawCardView.getMIcon();
                if (mIcon2 != null) {
                    // A repeat count of -1 makes Lottie repeat forever. Each step re-reads the
                    // icon and skips itself when the icon is null.
                    mIcon2.setRepeatCount(-1);
                }
                LottieAnimationView mIcon3 = luckyDrawCardView.getMIcon();
                if (mIcon3 != null) {
                    mIcon3.playAnimation();
                }
            }
        }
    }
}
