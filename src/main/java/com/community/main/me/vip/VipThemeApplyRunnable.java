/*
 * Defers a call to VipLevelTheme.updateStarTopSeamFade. It captures three views, an untyped second
 * object and a level at construction, so the update can run later on whichever queue executes this
 * runnable.
 */
package com.community.main.me.vip;

import android.view.View;

public final class VipThemeApplyRunnable implements Runnable {
   public VipThemeApplyRunnable(View first, Object second, View third, View fourth, int level) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.level = level;
   }

   @Override
   public final void run() {
      VipLevelTheme.updateStarTopSeamFade(this.first, this.second, this.third, this.fourth, this.level);
   }

   public final View first;
   public final Object second;
   public final View third;
   public final View fourth;
   public final int level;
}
