/*
 * Wraps one call to CommunityDownloadButton.startUpdate for the held button, so that the call can
 * be handed to anything that accepts a Runnable.
 */
package app.download;

import com.community.common.views.downloadbutton.CommunityDownloadButton;

public final class DownloadButtonUpdater implements Runnable {
    public final CommunityDownloadButton button;

    public DownloadButtonUpdater(CommunityDownloadButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        CommunityDownloadButton.startUpdate(this.button);
    }
}
