/*
 * Counts taps on a view in a static counter and opens the internal feedback activity on the fifth.
 * Each tap reschedules a reset task three seconds later, so the taps must come less than three
 * seconds apart; for example, taps at 0, 1, 2, 3 and 4 s open the page.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brilatia.aegon.person.activity.InnerFeedBackActivity;
import com.brilatia.aegon.utils.AppLogger;
import tracking.ClickTracker;

public final class FeedbackClickListener implements View.OnClickListener {

    public final Runnable clickTask;
    public final Context context;

    public FeedbackClickListener(ResetClickCounterTask clickTask, Context context) {
        this.clickTask = clickTask;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ClickTracker instance = ClickTracker.Holder.INSTANCE;
        instance.onClickStart(view);
        Runnable clickTask = this.clickTask;
        view.removeCallbacks(clickTask);
        // Removing the task before posting it leaves only one reset pending; a pause of 3 s lets
        // ResetClickCounterTask set the counter back to zero.
        view.postDelayed(clickTask, 3000L);
        // The counter is static, so every listener of this kind and the reset task share it.
        com.google.android.gms.internal.ads.FeedbackTapCounter.b++;
        AppLogger.log();
        // Five quick taps open the internal feedback page
        if (com.google.android.gms.internal.ads.FeedbackTapCounter.b >= 5) {
            com.google.android.gms.internal.ads.FeedbackTapCounter.b = 0;
            AppLogger.log();
            Context context = this.context;
            context.startActivity(new Intent(context, InnerFeedBackActivity.class));
        }
        instance.onClickEnd(view);
    }
}
