/*
 * Base for AdListener implementations that supplies a no-op close-with-reward callback.
 */
package com.belrenor.ads;

public abstract class BaseAdListener implements AdListener {
    /**
     * Neither flag is read or written by the code shown here.
     */
    public boolean isRewarded = false;
    public boolean isClosed = false;

    @Override
    public void onAdCloseWithIVReward(boolean paramBoolean, int paramInt) {
    }
}
