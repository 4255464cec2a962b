package com.belrenor.bid;

import com.belrenor.unit.AdUnit;
import com.belrenor.sdk.api.format.SDMLossInfo;
import com.belrenor.sdk.api.format.SDMWinInfo;

public final class BidResult {
    public final AdUnit adUnit;
    public String bidToken;
    public String requestId;
    public String creativeId;
    public String currency;
    public String sessionId;
    public final boolean fromCache;
    public String errorMessage;
    public SDMWinInfo winInfo;
    public SDMLossInfo lossInfo;

    public BidResult(AdUnit adUnit, boolean fromCache) {
        this.adUnit = adUnit;
        this.fromCache = fromCache;
    }
}
