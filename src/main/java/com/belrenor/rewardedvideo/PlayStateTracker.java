/*
 * Holds the load state of one RewardedVideoAd in an atomic integer and posts load results to the
 * AdMessageHandler it is given. The listener is held weakly, so once it is collected,
 * notifyLoadFailed does nothing and notifyVideoLoaded sets its flag without posting.
 * notifyVideoLoaded and notifyLoadFailed share the ad's loadSuccessNotified, loadFailed and
 * timedOut flags. After a success has been posted, a later failure only moves the state to 2 and
 * sends no what 16 message.
 */
package com.belrenor.rewardedvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belrenor.callback.AdCallback;
import com.belrenor.log.LogTags;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频广告状态
 */
public final class PlayStateTracker {
    public final RewardedVideoAd ad;
    public final WeakReference listenerRef;
    public volatile AtomicInteger state;
    public final Handler handler;

    public PlayStateTracker(RewardedVideoAd ad, AdCallback listener, AdMessageHandler handler) {
        this.ad = ad;
        this.listenerRef = new WeakReference<>(listener);
        this.state = new AtomicInteger(0);
        this.handler = handler;
    }

    /**
     * State 2 blocks everything, and state 1 becomes 3. The what 9 message goes out at most once
     * per ad, and if a failure was already recorded the state is then forced to 2.
     */
    public final void notifyVideoLoaded(String placementId, String unitId) {
        if (this.handler != null) {
            this.handler.removeMessages(1001002);
        }

        AdCallback listener = this.listenerRef != null ? (AdCallback) this.listenerRef.get() : null;
        if (state.get() != 2 && this.handler != null) {
            if (state.get() == 1) {
                state.set(3);
            }

            if (!ad.loadSuccessNotified) {
                ad.loadSuccessNotified = true;
                if (listener != null) {
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    String str = LogTags.TAG;
                    bundle.putString("placement_id", placementId);
                    bundle.putString("unit_id", unitId);
                    message.setData(bundle);
                    message.obj = unitId;
                    message.what = 9;
                    this.handler.sendMessage(message);
                }

                if (ad.loadFailed) {
                    state.set(2);
                }
            }
        }
    }

    /**
     * Acts only with a live listener in state 1 or 3. For example, state 1 with no success yet
     * sets both flags, moves to state 2 and posts what 16 carrying the error; state 3 after a
     * success moves to 2 and posts nothing.
     */
    public final void notifyLoadFailed(String error) {
        if (this.handler != null) {
            this.handler.removeMessages(1001002);
        }
        AdCallback listener = this.listenerRef != null ? (AdCallback) this.listenerRef.get() : null;
        if (listener != null && (state.get() == 1 || state.get() == 3) && this.handler != null) {
            ad.loadFailed = true;
            ad.timedOut = true;

            if (ad.loadSuccessNotified) {
                state.set(2);
            }

            if (ad.loadFailed && ad.timedOut && !ad.loadSuccessNotified) {
                state.set(2);

                Message msg = Message.obtain();
                msg.obj = error;
                msg.what = 16;
                this.handler.sendMessage(msg);
            }
        }

    }

}
