/*
 * Starts a YouTube player only if its holder is still the page on screen, by comparing the view
 * pager's current item with the holder's binding adapter position.
 */
package com.brilatia.aegon.app.activity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class PlayWhenSelectedRunnable implements Runnable {
    public final ExclusiveVideoActivity activity;
    public final ExclusiveVideoActivity.ExclusiveVideoViewHolder holder;
    public final YouTubePlayer player;

    public PlayWhenSelectedRunnable(ExclusiveVideoActivity activity, ExclusiveVideoActivity.ExclusiveVideoViewHolder holder, YouTubePlayer player) {
        this.activity = activity;
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void run() {
        // If the user has paged away before this runs, the positions differ and play is not
        // called.
        if (activity.getViewPager().getCurrentItem() == holder.getBindingAdapterPosition()) {
            player.play();
        }
    }
}
