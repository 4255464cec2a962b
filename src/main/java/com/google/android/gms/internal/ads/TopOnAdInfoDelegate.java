package com.google.android.gms.internal.ads;

import com.brilatia.aegon.plugin.topon.api1.IAdInfoDelegate;
import com.brilano.sdk.core.api.ATAdInfo;

/**
 * The info of one shown TopOn ad as the host's ad listeners get it; the wrapped info may be null.
 */
public final class TopOnAdInfoDelegate implements IAdInfoDelegate {
    public final ATAdInfo adInfo;

    public TopOnAdInfoDelegate(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
