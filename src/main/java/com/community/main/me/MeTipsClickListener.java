/*
 * Handles a click on the Me tab at a fixed index. If that tab is already selected and the clicked
 * view is a TipsPopupImagerView, it shows the tips; otherwise it records the index as
 * highlightPosition. In both cases the adapter's clickListener is called afterwards.
 */
package com.community.main.me;

import android.view.View;

import com.brilatia.aegon.wallet.view.TipsPopupImagerView;

import tracking.ClickTracker;

public final class MeTipsClickListener implements View.OnClickListener {
   public MeTipsClickListener(int index, MeTabLayoutAdapter holder) {
      this.index = index;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
      MeTabLayoutAdapter holder = this.holder;
      int selectedPosition = holder.selectedPosition;
      int index = this.index;
      // For example, with selectedPosition 1, clicking index 1 on a TipsPopupImagerView shows the
      // tips. Clicking index 2 sets highlightPosition to 2.
      if (index == selectedPosition && view instanceof TipsPopupImagerView) {
         ((TipsPopupImagerView) view).showTips(true);
      } else {
         holder.highlightPosition = index;
      }

      holder.clickListener.invoke(Integer.valueOf(index));
      ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
   }

   public final int index;
   public final MeTabLayoutAdapter holder;
}
