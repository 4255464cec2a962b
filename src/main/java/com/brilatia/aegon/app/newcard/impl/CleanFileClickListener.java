/*
 * Handles two kinds of click chosen by classId. Case 0 toggles mute on a video holder's YouTube
 * player and updates its volume icon. Any other value toggles selection across the file groups of
 * an AppCleanFileListActivity's garbage adapter. Both paths are wrapped in ClickTracker trackStart
 * and trackEnd and refresh the UI after changing state.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;

import com.brilatia.clean.activity.AppCleanFileListActivity;
import tracking.ClickTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import app.clean2.FileGroup;

import java.util.Collection;
import java.util.Iterator;

public final class CleanFileClickListener implements View.OnClickListener {
    public final int classId;

    public final Object target;

    public CleanFileClickListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Iterator it;
        switch (this.classId) {
            case 0:
                TubeAndImageCard.TubeImageAdapter.VideoViewHolder videoViewHolder = (TubeAndImageCard.TubeImageAdapter.VideoViewHolder) this.target;
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                // The player is muted or unmuted according to the holder's current flag. If no
                // player is attached, only the flag and the icon change.
                if (videoViewHolder.getMuted()) {
                    YouTubePlayer imageListener = videoViewHolder.getYouTubePlayer();
                    if (imageListener != null) {
                        imageListener.unMute();
                    }
                } else {
                    YouTubePlayer imageListener2 = videoViewHolder.getYouTubePlayer();
                    if (imageListener2 != null) {
                        imageListener2.mute();
                    }
                }
                // The flag is flipped after the player call, so updateVolumeIcon reads the new
                // state.
                videoViewHolder.setMuted(!videoViewHolder.getMuted());
                videoViewHolder.updateVolumeIcon();
                clickTracker.trackEnd(view);
                return;
            default:
                AppCleanFileListActivity.RubbishData rubbishData = AppCleanFileListActivity.pendingData;
                ClickTracker.TrackerHolder.instance.trackStart(view);
                AppCleanFileListActivity appCleanFileListActivity = (AppCleanFileListActivity) this.target;
                Iterable<FileGroup> iterable = (Iterable) appCleanFileListActivity.getGarbageAdapter().getGroups();
                // An empty Collection skips the scan and falls through to the loop below, which
                // then has nothing to iterate. An Iterable that is not a Collection is always
                // scanned.
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    // Select all groups when at least one of them is not fully selected.
                    boolean hasUnselected = false;
                    it = iterable.iterator();
                    while (it.hasNext()) {
                        if (!((FileGroup) it.next()).isAllSelected()) {
                            hasUnselected = true;
                            break;
                        }
                    }
                    // The early return stops the notifyFirstSelected loop below from running after
                    // a select-all.
                    if (hasUnselected) {
                        for (FileGroup fileGroup : appCleanFileListActivity.getGarbageAdapter().getGroups()) {
                            fileGroup.selectAll();
                        }
                        appCleanFileListActivity.getGarbageAdapter().notifyDataSetChanged();
                        ClickTracker.TrackerHolder.instance.trackEnd(view);
                        return;
                    }
                }
                // Reached when every group is already fully selected or there are no groups. For
                // example, if group A is fully selected and group B is partly selected, the first
                // click calls selectAll on both, and a second click finds both fully selected and
                // reaches this loop.
                it = appCleanFileListActivity.getGarbageAdapter().getGroups().iterator();
                while (it.hasNext()) {
                    ((FileGroup) it.next()).notifyFirstSelected();
                }
                appCleanFileListActivity.getGarbageAdapter().notifyDataSetChanged();
                ClickTracker.TrackerHolder.instance.trackEnd(view);
                return;
        }
    }
}
