/*
 * Reacts to the app bar's scroll offset on the My Game screen. When the header is mostly expanded,
 * it hides the toolbar, enables swipe refresh and reports the panel as hidden. When the header is
 * mostly collapsed, it does the opposite and starts the owner's countdown timer once. All of the
 * state it reads and writes lives on the fragment.
 */
package com.community.main.mygame;

import android.os.CountDownTimer;

import androidx.appcompat.widget.Toolbar;

import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.widgets.CommunityMultiTypeRecyclerView;
import com.google.android.gms.measurement.internal.z0_2;
import com.google.android.material.appbar.AppBarLayout;

import app.clean.ViewUtils;

public final class MyGameOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
   public MyGameOffsetChangedListener(MyGameFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public final void onOffsetChanged(AppBarLayout layout, int offset) {
      int totalScrollRange = layout.getTotalScrollRange();
      MyGameFragment owner = this.owner;
      // This condition is false only when the offset and the total scroll range are both zero.
      // Whenever there is a scroll range, the branches below run.
      if (offset != totalScrollRange || offset != 0) {
         // The threshold is the range divided by 10 with integer division, then multiplied by 7.
         // For example, a range of 300 gives 210, so an offset of -150 counts as expanded and -250
         // as collapsed. A range of 25 gives 14.
         if (!owner.hasHeader) {
            z0_2.b("MyGameLog|MyGamesFragmentLog", "没有头部,不做变化.");
         } else if (Math.abs(offset) < totalScrollRange / 10 * 7) {
            // Header mostly expanded
            Toolbar toolbar = owner.toolbar;
            if (toolbar != null) {
               ViewUtils.INSTANCE.hideView(toolbar);
            }

            // headerExpanded records which branch was taken, so it is true here and false in the
            // collapsed branch.
            owner.headerExpanded = true;
            CommunityMultiTypeRecyclerView recyclerView = owner.multiTypeRecyclerView;
            if (recyclerView != null) {
               recyclerView.setSwipeRefreshLayoutEnable(true);
            }

            MyGameFragment.PanelVisibilityCallback callback = owner.panelVisibilityCallback;
            if (callback != null) {
               callback.onPanelVisibilityChanged(false);
            }
         } else {
            // Header mostly collapsed
            Toolbar toolbar = owner.toolbar;
            if (toolbar != null) {
               ViewUtils.INSTANCE.showView(toolbar);
            }

            owner.headerExpanded = false;
            CommunityMultiTypeRecyclerView recyclerView = owner.multiTypeRecyclerView;
            if (recyclerView != null) {
               recyclerView.setSwipeRefreshLayoutEnable(false);
            }

            MyGameFragment.PanelVisibilityCallback callback = owner.panelVisibilityCallback;
            if (callback != null) {
               callback.onPanelVisibilityChanged(true);
            }

            CountDownTimer countDownTimer = owner.countDownTimer;
            // The started flag lets the timer and the start listener fire only on the first
            // collapse. Nothing in this listener resets it, so later collapses skip this block.
            if (countDownTimer != null && !owner.started) {
               countDownTimer.start();
               owner.started = true;
               PageOneFragment.OnStartListener startListener = owner.startListener;
               if (startListener != null) {
                  startListener.onStart();
               }
            }
         }
      }
   }

   public final MyGameFragment owner;
}
