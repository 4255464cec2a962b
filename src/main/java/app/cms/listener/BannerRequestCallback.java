/*
 * Network callback for a topic slide banner that hands each successful response to a
 * BannerLoadRunnable posted to the main looper; failures do nothing.
 */
package app.cms.listener;

import android.os.Handler;
import android.os.Looper;

import com.brilatia.aegon.cms.viewholder.CMSCustomTopicSlideBannerVH;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.widgets.CMSSlidAppListBanner;
import com.brilatia.proto.nano.ResultResponseProtos.ResponseWrapper;

public final class BannerRequestCallback implements NetworkApi.ResponseCallback {

    public final CMSCustomTopicSlideBannerVH viewHolder;
    public final CMSSlidAppListBanner banner;

    public BannerRequestCallback(CMSCustomTopicSlideBannerVH viewHolder, CMSSlidAppListBanner banner) {
        this.viewHolder = viewHolder;
        this.banner = banner;
    }

    @Override
    public final void onSuccess(ResponseWrapper responseWrapper) {
        // Posting to the main looper makes the banner and adapter updates run on the UI thread,
        // whatever thread delivers the response.
        new Handler(Looper.getMainLooper()).post(new BannerLoadRunnable(this, responseWrapper, banner));
    }

    @Override
    public final void onFailure(String code, String message) {
    }
}
