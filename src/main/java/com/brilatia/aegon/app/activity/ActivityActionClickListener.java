/*
 * Routes one click to one of several unrelated screens, chosen by the mode integer given at
 * construction, with the target cast to the type that mode expects. Modes 0 through 4 each handle
 * one screen type, and any other value falls to the login test branch, so a mode paired with the
 * wrong target type fails with a ClassCastException at click time. Modes 0, 2, 3 and 4 wrap their
 * work between trackStart and trackEnd on the shared ClickTracker instance. Mode 1 and the default
 * branch do not call the tracker here.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brilatia.aegon.app.newcard.impl.ExplorationEnterCategorySelectCard;
import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.main.launcher.FrameConfig;
import com.brilatia.aegon.minigames.dialog.QuitMiniGameDialog;
import com.brilatia.aegon.pages.CommentV2Fragment;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;
import com.community.common.login.LoginManager;
import com.community.common.login.page.EmailVerificationActivity;
import com.community.common.login.page.test.LoginTestActivity;
import logging.Logger2;
import tracking.ClickTracker;

public final class ActivityActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value other than 0 to 4 takes the default branch.
     */
    public final int mode;
    /**
     * Held as Object and cast in each branch, so its runtime type must match the mode it was built
     * with.
     */
    public final Object target;

    public ActivityActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                UserDetailActivity userDetailActivity = (UserDetailActivity) obj;
                userDetailActivity.getClass();
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
                clickTracker.trackStart(view);
                // The fans list opens only when the viewed user has a non-empty id. With an empty
                // id, both the log event and the navigation are skipped, but the trace still ends.
                if (!TextUtils.isEmpty(userDetailActivity.userInfo.getUserId())) {
                    LogEventKeys.logEvent(userDetailActivity.context.getString(R.string.prv_screen_user_details_class), "", userDetailActivity.context.getString(R.string.prv_screen_user_details_fans), userDetailActivity.userInfo.getUserId());
                    Context context = userDetailActivity.context;
                    String userId = userDetailActivity.userInfo.getUserId();
                    // The context and the id are checked again before the frame config is built,
                    // so a null context only skips navigation.
                    if (context != null && !TextUtils.isEmpty(userId)) {
                        // Builds a frame with one page keyed UserInfoList whose arguments carry
                        // the user id and the user/get_fans request path. The arguments are added
                        // before commitPage, and the finished frameConfig is then passed to
                        // startFrameActivity.
                        FrameConfig.FrameConfigBuilder frameConfigBuilder = new FrameConfig.FrameConfigBuilder(context);
                        frameConfigBuilder.setTitleFromRes(R.string.user_detail_fans);
                        frameConfigBuilder.addPage("", "UserInfoList");
                        frameConfigBuilder.putArgument("user_id_key", userId);
                        frameConfigBuilder.putArgument("request_api_key", "user/get_fans");
                        frameConfigBuilder.commitPage();
                        AppNavigator.startFrameActivity(context, frameConfigBuilder.frameConfig);
                    }
                }
                clickTracker.trackEnd(view);
                break;
            case 1:
                // Mode 1 passes the card and the clicked view to the card's static handler, with
                // no tracking in this class.
                ExplorationEnterCategorySelectCard.onExplorationBtnClick((ExplorationEnterCategorySelectCard) obj, view);
                break;
            case 2:
                String traceTag2 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker2 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker2.trackStart(view);
                ((QuitMiniGameDialog) obj).dismissDialog(false, false);
                clickTracker2.trackEnd(view);
                break;
            // Mode 3 only records a start and an end trace for the click and takes no other action
            // on the fragment.
            case 3:
                ((CommentV2Fragment) obj).getClass();
                String traceTag3 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker3 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker3.trackStart(view);
                clickTracker3.trackEnd(view);
                break;
            // Mode 4 asks the email verification screen to send a verification code, between the
            // trace calls.
            case 4:
                Logger2 logger2 = EmailVerificationActivity.logger;
                String traceTag4 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker4 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker4.trackStart(view);
                ((EmailVerificationActivity) obj).sendVerifyCode();
                clickTracker4.trackEnd(view);
                break;
            default:
                // The default branch shows an "already login" toast with duration 0 when a session
                // exists. Otherwise it opens the default login page with the arguments null, false
                // and 1.
                int initialState = LoginTestActivity.INITIAL_STATE;
                if (LoginManager.isLoggedIn()) {
                    ToastUtils.showToastWithDuration((LoginTestActivity) obj, 0, "already login");
                    break;
                } else {
                    LoginManager.showLoginPageDefault(null, false, 1);
                    break;
                }
        }
    }
}
