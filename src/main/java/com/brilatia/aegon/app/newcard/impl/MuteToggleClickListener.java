/*
 * On each click, flips the card's hasVideo flag, applies the new value as the player's mute state
 * and swaps the speaker icon to match, all between the shared click tracker's begin and end calls.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import card.video.AudioController;

import tracking.ClickTracker;
import com.zendedex.community.R;

public final class MuteToggleClickListener implements View.OnClickListener {
    public final SingleVideoAndPicCard.SingleVideoAndPicView state;
    public final AudioController player;
    public final ImageView muteIcon;

    public MuteToggleClickListener(SingleVideoAndPicCard.SingleVideoAndPicView state, AudioController player, AppCompatImageView muteIcon) {
        this.state = state;
        this.player = player;
        this.muteIcon = muteIcon;
    }

    @Override
    public void onClick(View v) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.beginTrack(v);
        SingleVideoAndPicCard.SingleVideoAndPicView videoView = this.state;
        // The flag is flipped before use, so a first click on a card whose hasVideo is false mutes
        // the player and shows volume_off.
        videoView.hasVideo = !videoView.hasVideo;

        this.player.setMute(videoView.hasVideo);
        // A true value maps to the volume-off drawable and false to volume-on, matching the value
        // just passed to setMute.
        int icon = videoView.hasVideo ? R.drawable.volume_off_png : R.drawable.volume_on_png;
        com.google.android.gms.measurement.internal.ViewSetters.l(this.muteIcon, icon);
        tracker.endTrack(v);
    }
}
