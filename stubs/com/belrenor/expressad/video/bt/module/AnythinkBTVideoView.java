package com.belrenor.expressad.video.bt.module;

import android.content.Context;

/**
 * Stand-in for the ad SDK's big-template video view, which no registry serves: a video player is
 * not rebuilt. It holds the player's mute state that its page events report.
 */
public class AnythinkBTVideoView extends BTBaseView {
    public final PlayerView playerView = new PlayerView();
    public int muteState;

    public AnythinkBTVideoView(Context context) {
        super(context);
    }

    /** The player inside the view; it plays nothing, and is silent while muted. */
    public final class PlayerView {
        public boolean isSilent() {
            return muteState == 1;
        }
    }
}
