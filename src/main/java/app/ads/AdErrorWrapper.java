/*
 * Adapts an SDK AdError to the IAdErrorDelegate interface, so callers can read error details
 * without touching the SDK type. Each accessor forwards to the wrapped error and returns null when
 * that error is null. A wrapper built around null is therefore still usable and simply reports
 * nothing. putNetworkErrorMsg is the only method that takes another delegate, and it unwraps that
 * delegate back to its raw AdError.
 */
package app.ads;

import com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate;
import com.brilano.sdk.core.api.AdError;

public final class AdErrorWrapper implements IAdErrorDelegate {
    /**
     * Public so putNetworkErrorMsg can reach the raw error inside another wrapper; it may be null.
     */
    public final AdError adError;

    public AdErrorWrapper(AdError adError) {
        this.adError = adError;
    }

    @Override // com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
    public final String getCode() {
        // The field is read into a local once and then null-checked; every accessor below follows
        // the same pattern.
        AdError adError = this.adError;
        if (adError == null) {
            return null;
        }
        return adError.getCode();
    }

    @Override // com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
    public final String getDesc() {
        AdError adError = this.adError;
        if (adError == null) {
            return null;
        }
        return adError.getDesc();
    }

    @Override // com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
    public final String getFullErrorInfo() {
        AdError adError = this.adError;
        if (adError == null) {
            return null;
        }
        return adError.getFullErrorInfo();
    }

    @Override // com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
    public final String getPlatformCode() {
        AdError adError = this.adError;
        if (adError == null) {
            return null;
        }
        return adError.getPlatformCode();
    }

    @Override // com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
    public final String getPlatformMSG() {
        AdError adError = this.adError;
        if (adError == null) {
            return null;
        }
        return adError.getPlatformMSG();
    }

    @Override // com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
    public final String printStackTrace() {
        AdError adError = this.adError;
        if (adError == null) {
            return null;
        }
        return adError.printStackTrace();
    }

    @Override // com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
    public final void putNetworkErrorMsg(String str, int i, String str2, IAdErrorDelegate iAdErrorDelegate) {
        AdError adError = this.adError;
        // The SDK call needs a raw AdError, so any other delegate implementation is ignored
        // without error. A null argument is ignored too, since instanceof is false for null.
        if (adError == null || !(iAdErrorDelegate instanceof AdErrorWrapper)) {
            return;
        }
        adError.putNetworkErrorMsg(str, i, str2, ((AdErrorWrapper) iAdErrorDelegate).adError);
    }

    @Override
    public final String toString() {
        AdError adError = this.adError;
        // Uses a fixed label rather than the default object string, so logs still identify a
        // wrapper that holds no error.
        return adError == null ? "AdErrorDelegate(null)" : adError.toString();
    }
}
