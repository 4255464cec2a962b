package com.belrenor.cache;

import com.belrenor.campaign.Campaign;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's manager of the campaigns each ad unit has loaded and of their
 * downloaded resources, which no registry serves: ads are not served here, so the campaigns
 * added to a unit are only kept, none of their resources is downloaded (the listener is never
 * told of one), no unit has a resource cache and no template is ever ready to show.
 */
public final class AdSessionManager {
    private static final AdSessionManager INSTANCE = new AdSessionManager();

    public static AdSessionManager getInstance() {
        return INSTANCE;
    }

    /** The sessions of the ads being shown, by key; none is shown here. */
    public final ConcurrentHashMap<String, AdSession> sessions = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, CopyOnWriteArrayList<Campaign>> campaigns = new ConcurrentHashMap<>();

    public void addUnits(String unitId, List<Campaign> list, int adType, DownloadResultListener listener) {
        if (unitId != null && list != null) {
            campaigns.computeIfAbsent(unitId, k -> new CopyOnWriteArrayList<>()).addAll(list);
        }
    }

    /** The campaigns added to the unit, or null when none were. */
    public List<Campaign> getCampaigns(String unitId) {
        return unitId == null ? null : campaigns.get(unitId);
    }

    public ResourceCache getCache(String unitId) {
        return null;
    }

    /** Whether the named template's campaigns and resources are all downloaded: never, here. */
    public boolean isReady(String name, boolean preload, int primaryValue, boolean enabled, int secondaryValue,
            List<DownloadResultListener> listeners, boolean checkVideo) {
        return false;
    }
}
