/*
 * On every tab selection, whatever the index, asks the fragment's CommentCallback to pause its
 * player with false; when getTracker returns null, nothing happens.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.main.activity.MainTabActivity;
import app.youtube.CommentCallback;

public final class CommentV2TabListener implements MainTabActivity.TabIndexListener {
    public final CommentV2Fragment fragment;

    public CommentV2TabListener(CommentV2Fragment fragment) {this.fragment = fragment;}

    @Override
    public final void onTabSelected(int index) {
        CommentCallback commentCallback = fragment.getTracker();
        if (commentCallback != null) {
            commentCallback.pausePlayer(false);
        }
    }
}
