/*
 * Runs after a successful avatar upload. It tracks an upload_avatar_real_succ event with the size
 * text and elapsed time, then shows a centred custom success toast. Finally it copies the user
 * fields of the given UserInfoResponse into a UserInfo and passes that to
 * LoginManager.updateUserInfo.
 */
package com.brilatia.aegon.person.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.brilatia.aegon.person.model.UserInfoResponse;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.community.common.login.LoginManager;
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UserInfo;
import toast.ToastView;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AvatarUploadSuccessTask implements Runnable {
    public final String sizeText;
    public final long startTime;
    public final MeInfoActivityV2 activity;
    public final UserInfoResponse userModel;

    public AvatarUploadSuccessTask(String sizeText, long startTime, MeInfoActivityV2 activity, UserInfoResponse userModel) {
        this.sizeText = sizeText;
        this.startTime = startTime;
        this.activity = activity;
        this.userModel = userModel;
    }

    @Override
    public void run() {
        // The time is read before the toast is built, so the reported cost does not include toast
        // setup.
        long j = System.currentTimeMillis();
        DatongTracker.trackEvent("upload_avatar_real_succ", MapsKt.mapOf(
                TuplesKt.to("upload_avatar_real_size", sizeText),
                TuplesKt.to("upload_avatar_cost_time", String.valueOf(j - startTime))));
        Toast toast = new Toast(activity.getActivityContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(new ToastView(activity.getActivityContext(), ToastView.ToastType.AVATAR_UPLOAD_SUCCESS, null));
        toast.show();
        UserInfoResponse userInfoResponse = userModel;
        // Throws NullPointerException when userModel is null, before any of its fields are read.
        userInfoResponse.getClass();
        UserInfoResponse.UserInfo2 user = userInfoResponse.getUser();
        // With no user object the login state is left unchanged; only the event and the toast
        // happen.
        if (user != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.userId = user.getUserId();
            // A null name, logo or email becomes an empty string, so UserInfo never holds null for
            // these three fields.
            userInfo.name = user.getName() != null ? user.getName() : "";
            userInfo.logo = user.getLogo() != null ? user.getLogo() : "";
            userInfo.bindEmail = user.getEmail() != null ? user.getEmail() : "";
            userInfo.accountType = user.getAccountType();
            userInfo.logoAuditShowStatus = user.getLogoAuditShowStatus();
            LoginManager.updateUserInfo(userInfo);
        }
    }
}
