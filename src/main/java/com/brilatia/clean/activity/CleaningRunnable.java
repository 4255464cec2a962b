/*
 * Deferred task whose meaning depends on type. Type 0 treats object as a CleaningActivity: it
 * stops the cleaning view's animations and shows the finish page, passing delay along. Any other
 * type treats object as a CouponPopDialog and, while the dialog is showing, starts a countdown of
 * delay seconds. A wrong object for the type fails on the cast.
 */
package com.brilatia.clean.activity;

import app.view.tasks.CouponPopDialog;
import app.view.tasks.CountdownTimer;
import com.brilatia.aegon.garbage.view.GarbageCleaningView;

public final class CleaningRunnable implements Runnable
{
  public final int type;
  public final Object object;
  public final long delay;

  public CleaningRunnable(int type, long delay, Object object)
  {
    this.type = type;
    this.object = object;
    this.delay = delay;
  }

  @Override
  public final void run()
  {
    Object target = this.object;
    switch (this.type)
    {
    case 0:
    {
      CleaningActivity localCleaningActivity = (CleaningActivity) target;
      GarbageCleaningView cleaningView = localCleaningActivity.getCleaningPage().getGarbageCleaningView();
      if (cleaningView != null)
      {
        // Drops pending what-0 messages, then cancels and removes each animator set from the front
        // until the list is empty.
        cleaningView.getAnimationHandler().removeMessages(0);
        while (!cleaningView.getAnimatorSets().isEmpty())
          cleaningView.getAnimatorSets().remove(0).cancel();
      }
      // Runs even when the cleaning view is null, so the finish page is always shown for type 0.
      localCleaningActivity.showFinishPage(this.delay);
      return;
    }
    default:
    {
      CouponPopDialog dialog = (CouponPopDialog) target;
      if (dialog.isShowing() && dialog.isShowing()) {
        // Here delay is in seconds and is turned into milliseconds, so 5 gives 5000.
        dialog.setCountDownTimer(new CountdownTimer(dialog, this.delay * 1000));
        dialog.getCountDownTimer().start();
      }
      return;
    }
    }
  }
}
