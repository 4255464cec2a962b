package com.google.android.gms.internal.ads;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilatia.aegon.plugin.topon.api1.IAdInfoDelegate;

/** The info of a shown TopOn ad, as the ad plugin hands it to the host's listeners. */
public final class d21 implements IAdInfoDelegate {
    public final ATAdInfo adInfo;

    public d21(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
