/*
 * When run, moves the Me fragment's view pager to index 2, the third page. The pager must exist by
 * that time.
 */
package com.community.main.me;

public final class MeSwitchTabRunnable implements Runnable {
   public MeSwitchTabRunnable(MeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.getViewPager().setCurrentItem(2);
   }

   public final MeFragment fragment;
}
