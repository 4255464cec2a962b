/*
 * Receives reward video events. There are separate callbacks for load success and failure, play
 * start and end, play failure, close, click and reward. Load failure carries only error info,
 * while play failure carries both error and ad info.
 */
package com.brilatia.aegon.plugin.topon.api1.reward;

import com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate;
import com.brilatia.aegon.plugin.topon.api1.IAdInfoDelegate;

public interface IAdRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(IAdErrorDelegate adErrorDelegate);

    void onRewardedVideoAdPlayStart(IAdInfoDelegate adInfoDelegate);

    void onRewardedVideoAdPlayEnd(IAdInfoDelegate adInfoDelegate);

    /**
     * Unlike onRewardedVideoAdFailed, this receives the ad info together with the error.
     */
    void onRewardedVideoAdPlayFailed(IAdErrorDelegate adErrorDelegate,
                                     IAdInfoDelegate adInfoDelegate);

    void onRewardedVideoAdClosed(IAdInfoDelegate adInfoDelegate);

    void onRewardedVideoAdPlayClicked(IAdInfoDelegate adInfoDelegate);

    void onReward(IAdInfoDelegate adInfoDelegate);

}
