package com.brilatia.aegon.plugin.topon.api1.nativead;

/**
 * A native ad view or card that follows the download of the app its ad offers (the status values
 * are AppDownloadStatus). The host's ad cards implement it; none of them takes a call from it, as
 * the ad plugin that would report the progress is not in the host.
 */
public interface AppDownloadListener {
}
