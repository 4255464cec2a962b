/*
 * Forwards a click on a Me tab item to the adapter's clickListener, passing the position captured
 * at construction as a boxed Integer.
 */
package com.community.main.me;

import android.view.View;

import tracking.ClickTracker;

public final class MeItemClickListener implements View.OnClickListener {
   public MeItemClickListener(int position, MeTabLayoutAdapter holder) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
      // The position is never read again from the adapter, so it stays at the value captured when
      // this listener was made.
      this.holder.clickListener.invoke(Integer.valueOf(this.position));
      ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
   }

   public final MeTabLayoutAdapter holder;
   public final int position;
}
