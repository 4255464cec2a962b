/*
 * Supplies a view, or in two cases a new object, on demand for the host the integer code selects,
 * casting the stored target to that host's type before the lookup. Lookups by id run again on
 * every invoke and return null when the id is absent from the host's layout.
 */
package app.community.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.playinggames.AppListItemCard;
import app.playinggames.PlayingGamesSmallAdapter;

import com.brilatia.aegon.person.activity.MeInfoActivityV2;
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity;
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.TelegramInstallGuideView;
import com.community.common.views.dialog.CountrySelectDialog;
import com.community.common.views.emaillogin.CmtySettingPasswordView;
import com.community.notice.NewUserSignInSuccessNoticeActivity;

import kotlin.jvm.functions.Function0;

public final class ViewSupplier2 implements Function0 {
    public final int type;

    public final Object target;

    public ViewSupplier2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 3:
                return ((CleanDebugSettingActivity) this.target).findViewById(R.id.lastUseBatteryTimeEt);
            case 4:
                return ((DuplicateImageCleanFileListActivity) this.target).findViewById(R.id.list);
            case 1:
                // Code 1 does no lookup: the target is used as a Context and a fresh, unattached
                // ImageView is returned on every call.
                return new ImageView((Context) this.target);
            case 8:
                return ((NewUserSignInSuccessNoticeActivity) this.target).findViewById(R.id.tv_notification_btn);
            case 2:
                return ((MeInfoActivityV2) this.target).findViewById(R.id.avatarSettingView);
            case 7:
                // The country row's label is found under the holder's rootView rather than on the
                // holder itself.
                return ((CountrySelectDialog.CountrySpinnerPopup.CountryViewHolder) this.target).rootView.findViewById(R.id.country_label);
            case 5:
                return ((TelegramInstallGuideView) this.target).findViewById(R.id.telegram_guide_title);
            case 6:
                CmtyUserMyPointsInfoView pointsView = (CmtyUserMyPointsInfoView) this.target;
                return (TextView) pointsView.findViewById(R.id.me_my_coupon_title);
            case 0:
                return ((CmtySettingPasswordView) this.target).findViewById(R.id.btnConfirm);
            // Codes outside 0 to 8 build a new small adapter whose click handler calls the item
            // card's handleClick with an int.
            default:
                return new PlayingGamesSmallAdapter(new AppListItemCard.ReceiverClickHandler(1, (AppListItemCard) this.target, AppListItemCard.class, "handleClick", "handleClick(I)V", 0));
        }
    }
}
