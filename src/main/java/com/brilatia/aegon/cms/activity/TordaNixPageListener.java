/*
 * Reacts to paging in the TordaNix viewer. Any scroll movement or scroll-state change sets the
 * activity's status bar background to black. When a page is selected, it records the index on the
 * activity and enables the menu item only for a picture of type 0. It also shows a "current/total"
 * counter, and for a type 1 item it starts the player held by that page's holder.
 */
package com.brilatia.aegon.cms.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import app.tordanix.ClickHolder;
import app.tordanix.EmptyRunnable;
import videoplayer.VideoPlayer;

import com.brilatia.aegon.bean.PictureBean;
import com.brilatia.aegon.utils.PlaybackUtils;
import com.zendedex.community.R;

public final class TordaNixPageListener implements ViewPager.OnPageChangeListener {

    public final MenuItem menuItem;

    public final TordaNixActivity tordaNixActivity;

    /**
     * Total used by the counter; fixed at construction.
     */
    public final int pageCount;

    public TordaNixPageListener(TordaNixActivity tordaNixActivity, MenuItem menuItem, int pageCount) {
        this.tordaNixActivity = tordaNixActivity;
        this.menuItem = menuItem;
        this.pageCount = pageCount;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TordaNixActivity tordaNixActivity = this.tordaNixActivity;
        tordaNixActivity.statusBarLayout.setBackgroundResource(R.color.black);
    }

    @Override
    public final void onPageSelected(final int position) {
        TordaNixActivity tordaNixActivity = this.tordaNixActivity;
        tordaNixActivity.mCurPosition = position;

        PictureBean pictureBean = tordaNixActivity.getCurrentPicture();
        // A null picture, or any type other than 0, disables the item.
        boolean menuEnabled = pictureBean != null && pictureBean.type == 0;
        this.menuItem.setEnabled(menuEnabled);

        // Shown one-based: position 2 with a pageCount of 5 reads "3/5".
        tordaNixActivity.appBarTitleTextView.setTitle(tordaNixActivity.mCurPosition + 1 + "/" + this.pageCount);

        if (pictureBean != null && 1 == pictureBean.type) {
            ClickHolder exoPlayPictureViewHolder =
                    (ClickHolder) tordaNixActivity.pageHolders.get(position);
            // Start playback of the selected video page.
            try {
                VideoPlayer player = exoPlayPictureViewHolder.player;
                if (player != null) {
                    player.play();
                    PlaybackUtils.notifyPlayStarted();
                    new Handler(Looper.getMainLooper()).post(new EmptyRunnable());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        TordaNixActivity tordaNixActivity = this.tordaNixActivity;
        tordaNixActivity.statusBarLayout.setBackgroundResource(R.color.black);
    }

}
