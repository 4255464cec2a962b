package com.belrenor.reward;

/**
 * Stand-in for the ad SDK's reward of a rewarded ad, which no registry serves: ads are not served
 * here, so no reward is ever granted; the ad listeners only pass one along.
 */
public class AdReward {
    public String name = "";
    public int amount;

    /** The reward of a show's session key; with no ads there is no reward, so it is empty. */
    public static AdReward fromKey(String sessionKey) {
        return new AdReward();
    }
}
