/*
 * Player listener that cues the held tube's id at 0 seconds once the YouTube player reports ready.
 * Cueing prepares the video without starting playback.
 */
package com.brilatia.aegon.cms.adapter;

import com.brilatia.proto.nano.TubeInfoProtos;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class CueVideoAction extends AbstractYouTubePlayerListener {
    public final TubeInfoProtos.TubeInfo tube;

    public CueVideoAction(TubeInfoProtos.TubeInfo tubeInfo) {
        this.tube = tubeInfo;
    }

    @Override
    public final void onReady(YouTubePlayer imageListener) {
        super.onReady(imageListener);
        // Cue the tube's video from the start
        imageListener.cueVideo(this.tube.id, 0.0F);
    }
}
