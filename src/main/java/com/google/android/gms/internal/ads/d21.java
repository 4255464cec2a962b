package com.google.android.gms.internal.ads;

import com.brilatia.aegon.plugin.topon.api1.IAdInfoDelegate;
import com.brilano.sdk.core.api.ATAdInfo;

/**
 * The info of one shown TopOn ad as the host's ad listeners get it (kept under this shortened name
 * by its callers); the wrapped info may be null.
 */
public final class d21 implements IAdInfoDelegate {
    public final ATAdInfo adInfo;

    public d21(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
