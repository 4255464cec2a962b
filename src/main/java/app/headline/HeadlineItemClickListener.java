/*
 * Base click listener for headline items that turns follow/collect clicks into weighted
 * tag-interest updates. onClick brackets its work between ClickTracker start and end calls, runs
 * the onPreClick hook and then the subclass's onPostClick, and logs a comment interaction when the
 * source is "HeadLine". For the listed follow and collect widgets, it reads the widget's state,
 * picks the "follow" or "unfollow" weight from headlineInfo.events, and passes it to submitEvent.
 * submitEvent queues a HeadlineTagInsertTask on the shared executor, which stores the headline's
 * tags scaled by that weight.
 */
package app.headline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.brilatia.aegon.widgets.button.FocusButton;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import app.analytics.AnalyticsLogger;
import app.booster.task.ExecutorHolder;
import app.globals.AppBootstrap;
import tracking.ClickTracker;

public abstract class HeadlineItemClickListener implements View.OnClickListener {

    public Context context;
    /**
     * sourceType and cmsItem are not set by any constructor here; callers or subclasses must
     * assign them before a click.
     */
    public String sourceType;
    public String style;
    public CmsResponseProtos.CmsItemList cmsItem;
    public AIHeadlineInfoProtos.AIHeadlineInfo headlineInfo;

    /**
     * Does nothing when headlineInfo is null. Otherwise the database write runs off the calling
     * thread on the shared executor.
     */
    public final void submitEvent(long event) {
        HeadlineCacheManager manager = HeadlineCacheManager.getInstance();
        AIHeadlineInfoProtos.AIHeadlineInfo headlineInfo = this.headlineInfo;
        if (headlineInfo != null) {
            ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
            HeadlineTagInsertTask task = new HeadlineTagInsertTask(manager, headlineInfo, event);
            int initState = AppBootstrap.initState;
            CommunityApplicationLike.Companion.getApplication().getString(R.string.thread_normal);
            executor.execute(task);
        }
    }

    public HeadlineItemClickListener() {
    }

    /**
     * Listeners built this way have no headlineInfo, so their clicks never submit tag events.
     */
    public HeadlineItemClickListener(Context context, String style) {
        this.context = context;
        this.style = style;
    }

    public HeadlineItemClickListener(Context context, AIHeadlineInfoProtos.AIHeadlineInfo info) {
        this.context = context;
        this.headlineInfo = info;
    }

    /**
     * Hook that runs before onPostClick; it does nothing by default.
     */
    public void onPreClick(View v) {

    }

    public abstract void onPostClick(View view);

    @Override
    public void onClick(View v) {
        ClickTracker.ClickTrackerHolder.instance.onClickStart(v);
        onPreClick(v);
        onPostClick(v);
        // Calling equals on the literal keeps a null sourceType from throwing.
        if ("HeadLine".equals(sourceType)) {
            // The logged id is -1 when there is no item, no comment info, or a comment id of 0.
            long commentId = cmsItem != null && cmsItem.commentInfo != null ? (0 == cmsItem.commentInfo.id ? -1 : cmsItem.commentInfo.id) : -1;
            AnalyticsLogger.logCommentInteraction(context, style, commentId);
        }
        long id = -1;
        // Without headline tags and events there is nothing to weight, but the tracker is still
        // ended so start and end calls stay paired.
        if (headlineInfo == null || headlineInfo.tags == null || headlineInfo.events == null) {
            ClickTracker.ClickTrackerHolder.instance.onClickEnd(v);
            return;
        }
        switch (v.getId()) {
            case R.id.focus_app_list_fbt:
                FocusButton focusButton = v.findViewById(R.id.focus_app_list_fbt);
                // findViewById on v with v's own id returns v itself. A checked widget maps to the
                // "unfollow" weight and an unchecked one to "follow".
                id = focusButton.isChecked() ? headlineInfo.events.get("unfollow") : headlineInfo.events.get("follow");
                submitEvent(id);
                break;
            case R.id.pre_collect_cb:
                AppCompatCheckBox appCompatCheckBox = v.findViewById(R.id.pre_collect_cb);
                id = appCompatCheckBox.isChecked() ? headlineInfo.events.get("unfollow") : headlineInfo.events.get("follow");
                submitEvent(id);
                break;
            case R.id.app_detail_keep_check_box:
                AppCompatCheckBox appCompatCheckBox1 = v.findViewById(R.id.app_detail_keep_check_box);
                id = appCompatCheckBox1.isChecked() ? headlineInfo.events.get("unfollow") : headlineInfo.events.get("follow");
                submitEvent(id);
                break;
            case R.id.collect_cb:
                AppCompatCheckBox appCompatCheckBox2 = v.findViewById(R.id.collect_cb);
                id = appCompatCheckBox2.isChecked() ? headlineInfo.events.get("unfollow") : headlineInfo.events.get("follow");
                submitEvent(id);
                break;
            case R.id.focus_user_list_fbt:
                FocusButton focusButton1 = v.findViewById(R.id.focus_user_list_fbt);
                id = focusButton1.isChecked() ? headlineInfo.events.get("unfollow") : headlineInfo.events.get("follow");
                submitEvent(id);
                break;
            case R.id.hashtag_detail_follow_tbt:
                FocusButton focusButton2 = v.findViewById(R.id.hashtag_detail_follow_tbt);
                id = focusButton2.isChecked() ? headlineInfo.events.get("unfollow") : headlineInfo.events.get("follow");
                submitEvent(id);
                break;
            case R.id.focus_second_comment_fbt:
                FocusButton focusButton3 = v.findViewById(R.id.focus_second_comment_fbt);
                id = focusButton3.isChecked() ? headlineInfo.events.get("unfollow") : headlineInfo.events.get("follow");
                submitEvent(id);
                break;
            case R.id.user_follow_button:
                FocusButton focusButton4 = v.findViewById(R.id.user_follow_button);
                id = focusButton4.isChecked() ? headlineInfo.events.get("unfollow") : headlineInfo.events.get("follow");
                submitEvent(id);
                break;
            case R.id.user_detail_focus_btn:
                AppCompatTextView appCompatTextView = v.findViewById(R.id.user_detail_focus_btn);
                if (!TextUtils.isEmpty(appCompatTextView.getText())) {
                    // This button is judged by its text instead of a checked state: text equal to
                    // the attention_off string means "follow", and any other text means
                    // "unfollow". Empty text submits nothing.
                    id = appCompatTextView.getText().equals(context.getString(R.string.attention_off)) ? headlineInfo.events.get("follow") : headlineInfo.events.get("unfollow");
                    submitEvent(id);
                }
                break;
        }
        // Clicks on views not listed in the switch end here without submitting an event.
        ClickTracker.ClickTrackerHolder.instance.onClickEnd(v);
    }
}
