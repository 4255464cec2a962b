package lt;

import com.tencent.rdelivery.reshub.api.IResCallback;

/**
 * Fetches a resource package by its ID and reports the downloaded resource (or the failure) to the
 * callback; forceUpdate asks for the newest version instead of a cached one.
 */
public interface ResourceDownloader {
    void loadRes(String resId, IResCallback callback, boolean forceUpdate);
}
