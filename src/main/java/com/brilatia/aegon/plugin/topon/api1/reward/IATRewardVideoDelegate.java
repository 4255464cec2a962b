/*
 * Wraps a reward video ad: set a listener, load, check readiness, show, and read its placement ID
 * and eCPM.
 */
package com.brilatia.aegon.plugin.topon.api1.reward;

import android.content.Context;

public interface IATRewardVideoDelegate {
    void setAdListener(IAdRewardVideoListener rewardVideoListener);

    boolean isAdReady();

    void load();

    void show(Context context);

    String getPlacementID();

    double getLoadedEcpm();

}
