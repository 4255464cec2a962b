/*
 * Relays load results from a campaign to the ResourceCache's general listener and to a listener
 * chosen by the campaign's key. The general listener, when set, is called first. The keyed one is
 * looked up only when the map is non-empty and the campaign is non-null, and a missing entry is
 * skipped. Failures are suppressed entirely for campaigns whose blockedRewards contains 0.
 */
package com.belrenor.cache;

import com.belrenor.callback.AdCallback;
import com.belrenor.campaign.Campaign;

public final class ChainedCallback implements AdCallback {
    public final ResourceCache owner;
    public final Campaign ad;

    public ChainedCallback(ResourceCache owner, Campaign paramCampaign) {
        this.owner = owner;
        this.ad = paramCampaign;
    }

    @Override
    public final void onAdFinished(String paramString) {
        if(this.owner.listener != null) {
            this.owner.listener.onAdFinished(paramString);
        }
        if(this.owner.listenersByKey != null && this.owner.listenersByKey.size() > 0 && this.ad != null) {
            // The key is read at callback time, so it must match the key the listener was stored
            // under in listenersByKey.
            AdCallback unifiedLoadCallback = (AdCallback) this.owner.listenersByKey.get(this.ad.getKey());
            if(unifiedLoadCallback != null) {
                unifiedLoadCallback.onAdFinished(paramString);
            }
        }
    }

    @Override
    public final void onAdFailed(String paramString1, String paramString2) {
        // When this holds, neither the general listener nor the keyed listener hears of the
        // failure, while success is still reported.
        if(this.ad != null && this.ad.blockedRewards != null && this.ad.blockedRewards.size() > 0 && this.ad.blockedRewards.contains(0)) {
            return;
        }

        if(this.owner.listener != null) {
            this.owner.listener.onAdFailed(paramString1, paramString2);
        }
        if(this.owner.listenersByKey != null && this.owner.listenersByKey.size() > 0 && this.ad != null) {
            AdCallback unifiedLoadCallback = (AdCallback) this.owner.listenersByKey.get(this.ad.getKey());
            if(unifiedLoadCallback != null) {
                unifiedLoadCallback.onAdFailed(paramString1, paramString2);
            }
        }

    }
}
