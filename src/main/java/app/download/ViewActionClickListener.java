/*
 * Serves as one click listener for many screens. The action code fixed at construction decides
 * both how the untyped target is cast and what the click does: it can run a download button
 * action, call followUser, leave a hashtag page, dismiss a dialog, finish an activity, expand a
 * task list, or handle a test login. Codes 0 through 6 each bracket their work between
 * ClickTracker trackStart and trackEnd on the clicked view. Any other code runs the login branch
 * without tracking. A target of the wrong type for its code fails with ClassCastException only on
 * click.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AiHeadlineTracker;
import app.globals.ActivityStack;

import com.brilatia.aegon.app.activity.UserDetailActivity;
import com.brilatia.aegon.cms.activity.HashtagDetailActivity;
import com.brilatia.aegon.minigames.shortcut.MiniGameCenterShortcutDialog;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import com.community.common.login.LoginManager;
import com.community.common.login.page.EmailVerificationActivity;
import com.community.common.login.page.test.LoginTestActivity;
import com.community.common.views.TaskAdapter;
import com.community.common.views.dialog.ChangeNameDialog;
import com.community.common.views.downloadbutton.CommunityDownloadButton;

public final class ViewActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        RecyclerView.Adapter<?> bindingAdapter;
        TaskAdapter taskAdapter;
        switch (this.action) {
            case 0:
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackStart(v);
                ((CommunityDownloadButton) this.target).performAction();
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackEnd(v);
                break;
            case 1: {
                UserDetailActivity userDetailActivity = (UserDetailActivity) this.target;
                tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.TrackerInstance;
                clickTracker.trackStart(v);
                // The third argument is the negation of the focus button's checked state, read at
                // click time.
                userDetailActivity.presenter.followUser(userDetailActivity.context, userDetailActivity.userInfo, !userDetailActivity.focusButton.isChecked());
                UserInfoProtos.UserInfo userInfo = userDetailActivity.userInfoProto;
                // The AI headline event is sent only when both the user proto and its
                // aiHeadlineInfo are non-null.
                if (userInfo != null && userInfo.aiHeadlineInfo != null) {
                    Context context = userDetailActivity.context;
                    AIHeadlineInfoProtos.AIHeadlineInfo aIHeadlineInfo = userInfo.aiHeadlineInfo;
                    // The event code is read after followUser returns. It is 23 when the focus
                    // button is checked at that point and 22 when it is not; for example, a button
                    // still unchecked gives 22.
                    int i4 = 23;
                    if (!userDetailActivity.focusButton.isChecked()) {
                        i4 = 22;
                    }
                    AiHeadlineTracker.trackAiHeadlineEvent(context, aIHeadlineInfo, i4);
                }
                clickTracker.trackEnd(v);
                break;
            }
            case 2: {
                HashtagDetailActivity hashtagDetailActivity = (HashtagDetailActivity) this.target;
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackStart(v);
                // With exactly one activity tracked by ActivityStack, this opens the community
                // screen with an empty Intent and then finishes this page. With any other count it
                // falls back to onBackPressed.
                if (ActivityStack.getInstance().activities.size() == 1) {
                    Context context2 = hashtagDetailActivity.context;
                    AppNavigator.openCommunityIntent(context2, new Intent());
                    hashtagDetailActivity.finish();
                } else {
                    hashtagDetailActivity.onBackPressed();
                }
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackEnd(v);
                break;
            }
            case 3: {
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackStart(v);
                ((MiniGameCenterShortcutDialog) this.target).dismissAllowingStateLoss();
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackEnd(v);
                break;
            }
            case 4: {
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackStart(v);
                ((EmailVerificationActivity) this.target).finish();
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackEnd(v);
                break;
            }
            case 5: {
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackStart(v);
                // The holder's binding adapter may be null or of another adapter type. Only a
                // TaskAdapter is set to EXPAND; anything else leaves the click with no effect
                // beyond the tracking.
                bindingAdapter = ((TaskAdapter.CountdownViewHolder) this.target).getBindingAdapter();
                if (bindingAdapter instanceof TaskAdapter) {
                    taskAdapter = (TaskAdapter) bindingAdapter;
                } else {
                    taskAdapter = null;
                }
                if (taskAdapter != null) {
                    taskAdapter.setExpandState(TaskAdapter.ExpandState.EXPAND);
                }
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackEnd(v);
                break;
            }
            case 6: {
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackStart(v);
                ((ChangeNameDialog) this.target).dismiss();
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackEnd(v);
                break;
            }
            default: {
                // Fallback for every other code. A logged-in user gets an "already login" toast
                // shown on the LoginTestActivity target, which is cast only on this path.
                // Otherwise the default login page is shown with the arguments null, true and 1.
                if (LoginManager.isLoggedIn()) {
                    ToastUtils.show((LoginTestActivity) this.target, 0, "already login");
                } else {
                    LoginManager.showLoginPageDefault(null, true, 1);
                }
            }
        }
    }
}
