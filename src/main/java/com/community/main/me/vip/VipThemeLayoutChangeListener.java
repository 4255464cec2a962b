/*
 * On each layout change of the view it is attached to, calls VipLevelTheme.runStarTopFadeIfCurrent
 * with the stored first view, second object and apply runnable. The nine layout coordinates are
 * ignored.
 */
package com.community.main.me.vip;

import android.view.View;

public final class VipThemeLayoutChangeListener implements View.OnLayoutChangeListener {
   public VipThemeLayoutChangeListener(View first, Object second, VipThemeApplyRunnable applyRunnable) {
      this.first = first;
      this.second = second;
      this.applyRunnable = applyRunnable;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // The field is typed as Runnable but cast back to VipThemeApplyRunnable. The constructor
      // parameter type guarantees that this cast succeeds.
      VipLevelTheme.runStarTopFadeIfCurrent(this.first, this.second, (VipThemeApplyRunnable) this.applyRunnable);
   }

   public final View first;
   public final Object second;
   public final Runnable applyRunnable;
}
