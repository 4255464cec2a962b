/*
 * Mutable settings holder for a browser component: context, app identity, channel, web campaign
 * config, feature flags and a timeout.
 */
package com.belrenor.model;

import android.content.Context;

import com.belrenor.campaign.Campaign;

public final class BrowserConfig {
    public Context context;

    public String appId;
    public String appKey;
    public String channel;
    public Campaign webConfig;

    public boolean isDebug;

    public boolean isAutoLoad;
    public boolean isCacheEnabled;

    public int timeout;
}
