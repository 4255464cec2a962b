/*
 * Runnable that, when run, looks up the banner's current video holder and starts its video with
 * the scroll offset captured at construction; if no holder is found it does nothing.
 */
package app.detail2;

import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner;

public final class BannerProgressTask implements Runnable {
    public final AppDetailTopVideoBanner banner;
    public final float scrollOffset;

    public BannerProgressTask(AppDetailTopVideoBanner banner, float scrollOffset) {
        this.banner = banner;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public final void run() {
        AppDetailTopVideoBanner.BannerAdapter.VideoViewHolder viewHolder = banner.findVideoHolder();
        if (viewHolder != null) {
            viewHolder.playVideo(scrollOffset);
        }
    }
}
