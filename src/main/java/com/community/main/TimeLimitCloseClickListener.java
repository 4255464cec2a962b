/*
 * Handles the close button on the time-limited point task tip in the main activity. It hides the
 * tip view and reports a click event that describes the pop-up. All of this runs between the click
 * tracker's start and end calls.
 */
package com.community.main;

import android.view.View;

import com.brilatia.aegon.push.PushData;
import com.brilatia.aegon.statistics.datong.DatongTracker;

import tracking.ClickTracker;
import popup.PopContentFormatter;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TimeLimitCloseClickListener implements View.OnClickListener {
   public TimeLimitCloseClickListener(CommunityMainActivity activity, PushData pushData, String content) {
      this.activity = activity;
      this.pushData = pushData;
      this.content = content;
   }

   @Override
   public final void onClick(View view) {
      // The start and end tracker calls surround all the work. If anything between them throws,
      // the end call is never reached.
      ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
      CommunityMainActivity activity = this.activity;
      activity.getGlobalPointTaskTipView().setVisibility(View.GONE);
      // The scene value is read from the activity at click time, not at construction. The
      // formatted content is sent twice, under message_text_content and under pop_content.
      Pair[] pairs = new Pair[]{TuplesKt.to("eid", "close_button"), TuplesKt.to("scene", activity.getSceneDuration()), TuplesKt.to("pop_type", "time_limit_point_task"), TuplesKt.to("pop_first_type", "1"), TuplesKt.to("pop_id", this.pushData.getId()), TuplesKt.to("message_text_content", PopContentFormatter.format(this.content)), TuplesKt.to("pop_content", PopContentFormatter.format(this.content))};
      // All seven keys are distinct, so the reported map has seven entries under the event type
      // clck.
      DatongTracker.report("clck", MapsKt.mutableMapOf(pairs));
      ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
   }

   public final CommunityMainActivity activity;
   public final PushData pushData;
   public final String content;
}
