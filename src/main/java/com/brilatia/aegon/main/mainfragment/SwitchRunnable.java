/*
 * Dispatches on type to unrelated jobs, each casting target and argument to its own classes: 0
 * refreshes garbage sizes on MyFragment's clean entries, 1 reports a download IOException to a
 * SimpleFileDownloader's listener, 2 forwards an ad-closed event to a RewardVideoDelegate's
 * listener, and any other type fits a title TextView's size to its parent's width. A type paired
 * with target or argument objects of other classes throws ClassCastException.
 */
package com.brilatia.aegon.main.mainfragment;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.brilatia.aegon.main.mainfragment.my.clean.CleanAdapter;
import com.brilatia.aegon.main.mainfragment.my.clean.CleanEntryItem;
import com.brilatia.aegon.main.mainfragment.my.clean.CleanExtraEntranceView;
import com.brilatia.aegon.plugin.topon.api1.reward.IAdRewardVideoListener;
import com.community.common.download.SimpleFileDownloader;
import com.google.android.gms.internal.ads.TopOnAdInfoDelegate;
import com.brilano.sdk.core.api.ATAdInfo;
import logging.Logger2;
import app.reward.RewardVideoDelegate;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        final Object argument = this.argument;
        final Object target = this.target;
        switch (type) {
            // Type 0: target is a MyFragment, and argument is a garbage List or null.
            case 0: {
                Logger2 logger2 = MyFragment.LOG;
                CleanExtraEntranceView cleanExtraView = ((MyFragment) target).getCleanExtraView();
                CleanAdapter cleanAdapter = cleanExtraView.adapter;

                // Every entry is refreshed against the same list; a null argument becomes an empty
                // list, so sizes are computed from no garbage instead of failing.
                for (CleanEntryItem entryItem : cleanAdapter.items) {
                    List garbages = (List) argument;
                    if (garbages == null) {
                        garbages = CollectionsKt.emptyList();
                    }

                    cleanExtraView.refreshEntryGarbageSize(entryItem, garbages);
                }

                // A single range notification covers all items after every entry is updated, so
                // the list redraws once.
                int size = cleanAdapter.items.size();
                int startPosition = 0;
                cleanAdapter.notifyItemRangeChanged(startPosition, size);
                return;
            }
            case 1: {
                ((SimpleFileDownloader) target).listener.onFailure((IOException) argument);
                return;
            }
            case 2: {
                RewardVideoDelegate delegate = (RewardVideoDelegate) target;
                IAdRewardVideoListener listener = delegate.listener;
                // With no listener set the close event is dropped; otherwise the ad info is
                // wrapped in TopOnAdInfoDelegate before delivery.
                if (listener != null) {
                    ATAdInfo adInfo = (ATAdInfo) argument;
                    TopOnAdInfoDelegate adInfoWrapper = new TopOnAdInfoDelegate(adInfo);
                    listener.onRewardedVideoAdClosed(adInfoWrapper);
                    return;
                }
                return;
            }
            // The title is tried at 24sp on one line; if it is wider than the parent's width minus
            // the text view's horizontal padding, it falls back to 16dp over two lines. Example:
            // parent 600px with padding 20 and 20 gives 560; a title measuring 700px at 24sp
            // switches to 16dp.
            default: {
                TextView textView = (TextView) target;
                ViewParent parent = textView.getParent();
                View parentView;
                if (parent instanceof View) {
                    parentView = (View) parent;
                } else {
                    parentView = null;
                }

                // A text view without a View parent is left unchanged.
                if (parentView == null) return;

                int width = parentView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // A parent not laid out yet, or padding that uses the whole width, gives 0 or less
                // and leaves the size unchanged.
                if (width <= 0) return;
                textView.setTextSize(2, 24.0F);
                textView.setMaxLines(1);

                TextPaint paint = textView.getPaint();
                String title = (String) argument;
                // The text is measured after 24sp is set, so the width reflects the larger size.
                float textWidth = paint.measureText(title);

                if (!(textWidth > width)) return;

                textView.setTextSize(1, 16.0F);
                textView.setMaxLines(2);
            }
        }
    }
}
