package com.brilatia.aegon.cms.activity;

import android.view.MenuItem;

public final class TordaNixCloseListener implements MenuItem.OnMenuItemClickListener {
    public final TordaNixActivity activity;

    public TordaNixCloseListener(TordaNixActivity tordaNixActivity) {
        this.activity = tordaNixActivity;
    }

    /**
     * Closes the browser and returns true, consuming the click.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.activity.closeBrowser();
        return true;
    }
}
