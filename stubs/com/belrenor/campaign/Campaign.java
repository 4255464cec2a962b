package com.belrenor.campaign;

import com.belrenor.unit.AdUnit;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad SDK's campaign (one ad offer as the ad server sends it), which no registry
 * serves: ads are not served here, so no campaign is ever filled in; the ad listeners only pass
 * one along.
 */
public class Campaign extends AdUnit {
    public int loadCount;
    public CampaignInfo cacheInfo;
    public String id = "";
    public String placementId;
    public String clickUrl;
    public String showUrl;
    public String impressionUrl;
    public boolean webView;
    public boolean hideCloseView;
    public boolean impressionReported;
    public TrackingUrls trackingUrls;
    public List<String> pvUrls;
    public String url;
    public String urlKey;
    public List<Integer> ignoredTypes;
    public boolean ready;
    public List<Integer> blockedRewards;
    public long loadTime;
    public int validFlag;
    public int modeFlag;
    public boolean cached;
    public String reportData = "";
    public String imageUrl;
    public String videoUrl;
    public String externalUrl;
    public boolean disabled;
    public CampaignExtra extra;
    public String requestId;
    public boolean fromCache;
    public int videoLength;
    public int rewardTime;
    public String progressConfigJson;
    public boolean orderPlay;
    public int adSpaceType;
    public int videoEndType;
    public int endCardType;
    public String endcardUrl;
    public CampaignTemplate campaignTemplate;

    public String getId() {
        return id;
    }

    public String getRequestId() {
        return requestId;
    }

    /** The URLs to call when the campaign is shown, from its tracking URLs (null when it has none). */
    public ArrayList<String> getImpressionUrls() {
        if (trackingUrls == null || trackingUrls.impressionUrls == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(trackingUrls.impressionUrls));
    }

    public String getEndcardUrl() {
        return endcardUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    /** The key that listeners of this campaign's resources are registered under. */
    public String getKey() {
        return id;
    }

    /** Whether the campaign was loaded less than both the given numbers of milliseconds ago. */
    public boolean isWithin(long timeoutMs, long maxAgeMs) {
        long age = System.currentTimeMillis() - loadTime;
        return age < timeoutMs && age < maxAgeMs;
    }

    public String getReportData() {
        return reportData;
    }

    public String getUrl() {
        return url;
    }

    public void markReady() {
        ready = true;
    }

    public boolean isWebView() {
        return webView;
    }

    /** The campaign's own fields as JSON, for a copy made with fromJson. */
    public static JSONObject toJson(Campaign campaign) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", campaign.id);
        json.put("placementId", campaign.placementId);
        json.put("clickUrl", campaign.clickUrl);
        json.put("showUrl", campaign.showUrl);
        json.put("impressionUrl", campaign.impressionUrl);
        json.put("webView", campaign.webView);
        json.put("hideCloseView", campaign.hideCloseView);
        return json;
    }

    public static Campaign fromJson(JSONObject json) {
        Campaign campaign = new Campaign();
        campaign.id = json.optString("id", "");
        campaign.placementId = json.isNull("placementId") ? null : json.optString("placementId");
        campaign.clickUrl = json.isNull("clickUrl") ? null : json.optString("clickUrl");
        campaign.showUrl = json.isNull("showUrl") ? null : json.optString("showUrl");
        campaign.impressionUrl = json.isNull("impressionUrl") ? null : json.optString("impressionUrl");
        campaign.webView = json.optBoolean("webView");
        campaign.hideCloseView = json.optBoolean("hideCloseView");
        return campaign;
    }
}
