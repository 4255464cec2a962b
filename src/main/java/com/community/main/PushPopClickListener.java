/*
 * Handles a click on a time-limited point task pop. When a link label is set, it opens that page,
 * hides the global point task tip and reports the click with seven fields. An empty or null label
 * leaves the click only tracked.
 */
package com.community.main;

import android.text.TextUtils;
import android.view.View;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.push.PushData;
import com.brilatia.aegon.statistics.datong.DatongTracker;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PushPopClickListener implements View.OnClickListener {
    public final String label;
    public final CommunityMainActivity activity;
    public final PushData pushData;
    public final String content;

    public PushPopClickListener(String label, CommunityMainActivity activity, PushData pushData, String content) {
        this.label = label;
        this.activity = activity;
        this.pushData = pushData;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        boolean z = CommunityMainActivity.discoverTabRequested;
        tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.trackStart(v);
        String label = this.label;
        // TextUtils.isEmpty covers both null and the empty string, so neither opens a page or
        // sends a report.
        if (!TextUtils.isEmpty(label)) {
            CommunityMainActivity communityMainActivity = this.activity;
            DeepLinkHandler.jumpToPage(communityMainActivity, new DeepLinkHandler.LinkRequest(label), Boolean.FALSE);
            communityMainActivity.getGlobalPointTaskTipView().setVisibility(View.GONE);
            Pair[] pairArr = new Pair[7];
            pairArr[0] = TuplesKt.to("eid", "function_button");
            // The scene value is the activity's current scene duration.
            pairArr[1] = TuplesKt.to("scene", communityMainActivity.getSceneDuration());
            pairArr[2] = TuplesKt.to("pop_type", "time_limit_point_task");
            pairArr[3] = TuplesKt.to("pop_first_type", "1");
            pairArr[4] = TuplesKt.to("pop_id", this.pushData.getId());
            String content = this.content;
            // message_text_content and pop_content carry the same formatted content; format is
            // called once for each.
            pairArr[5] = TuplesKt.to("message_text_content", popup.PopContentFormatter.format(content));
            pairArr[6] = TuplesKt.to("pop_content", popup.PopContentFormatter.format(content));
            // mutableMapOf keeps insertion order, so the report lists eid first and pop_content
            // last.
            DatongTracker.track("clck", MapsKt.mutableMapOf(pairArr));
        }
        clickTracker.trackEnd(v);
    }
}
