/*
 * Packs two unrelated Kotlin callbacks into one Function1, chosen by the type passed to the
 * constructor. The target must match that type, MeInfoActivityV2 for 0 and
 * SilentAuthServicesProvider for any other value, or the casts in invoke throw ClassCastException.
 */
package com.brilatia.aegon.person.activity;

import app.account.UserInfo2;
import com.brilatia.aegon.app.activity.MultiActionClickListener;
import com.vk.id.internal.auth.app.SilentAuthServicesProvider;
import com.vk.id.internal.auth.app.VkAuthProviderInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeInfoOrVkAuthFunction implements Function1 {
    public final int type;
    public final Object target;

    public MeInfoOrVkAuthFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Type 0 updates the avatar of MeInfoActivityV2 by logo status; other types delegate to the VK silent auth provider
    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0:
                UserInfo2 userInfo = (UserInfo2) object;
                MeInfoActivityV2 meInfoActivity = (MeInfoActivityV2) this.target;
                // A null user, a null status or any status other than 0, 1 or 2 leaves the avatar
                // view untouched.
                Integer logoStatus = userInfo != null ? userInfo.getLogoStatus() : null;
                if (logoStatus != null && logoStatus.intValue() == 0) {
                    // Status 0 only hides the badge and keeps whatever avatar click handler was
                    // set before.
                    meInfoActivity.getProfilePhotoView().hideStatus();
                } else if (logoStatus != null && logoStatus.intValue() == 1) {
                    meInfoActivity.getProfilePhotoView().showAuditing();
                    meInfoActivity.getProfilePhotoView().setAvatarClick(new ClickDispatcher(0));
                } else if (logoStatus != null && logoStatus.intValue() == 2) {
                    meInfoActivity.getProfilePhotoView().showAuditFailed();
                    meInfoActivity.getProfilePhotoView().setAvatarClick(new MultiActionClickListener(meInfoActivity, 2));
                }
                return Unit.INSTANCE;
            default:
                // The provider's own result is passed back as this function's result.
                return SilentAuthServicesProvider.d((SilentAuthServicesProvider) this.target, (VkAuthProviderInfo) object);
        }
    }
}
