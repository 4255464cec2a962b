package com.brilatia.aegon.cms.activity;

import android.view.MenuItem;

public final class TordaNixMenuListener implements MenuItem.OnMenuItemClickListener {
    public final TordaNixActivity activity;

    public TordaNixMenuListener(TordaNixActivity tordaNixActivity) {
        this.activity = tordaNixActivity;
    }

    /**
     * Saves whatever currentImage holds at click time. Returning true marks the click as handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TordaNixActivity tordaNixActivity = this.activity;
        tordaNixActivity.saveImage(tordaNixActivity.currentImage);
        return true;
    }
}
