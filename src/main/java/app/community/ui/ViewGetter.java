/*
 * Pairs a target object with an integer code so that one lazy Kotlin function type can serve many
 * screens; invoke casts the target to the host type the code names and returns a view looked up by
 * id, a new adapter, or Unit after an action. The target's class must match the code, otherwise
 * invoke throws ClassCastException.
 */
package app.community.ui;

import app.soltezo.ui.BaseSolteZoView;
import app.playinggames.AppListCard;

import com.brilatia.aegon.person.activity.MeInfoActivityV2;
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity;
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.CmtyEmailLoginDialog;
import com.community.common.views.dialog.VerifySmsResponseCallback;
import com.community.common.views.dialog.CountrySelectDialog;
import com.community.common.views.emaillogin.CmtySettingPasswordView;
import com.community.notice.NewUserSignInSuccessNoticeActivity;
import com.dallevex.udb.loginsdk.LoginAuthProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewGetter implements Function0 {
    public final int type;

    public final Object target;

    public ViewGetter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            // Code 5 is an action rather than a lookup: it reads the code typed into the dialog's
            // email registration view, sends it for verification with an empty second argument and
            // returns Unit at once; the outcome arrives later through the
            // VerifySmsResponseCallback bound to the same dialog.
            case 5:
                CmtyEmailLoginDialog dialog = (CmtyEmailLoginDialog) obj;
                String code = dialog.getEmailRegisterView().getCode();
                LoginAuthProxy.getInstance().verifyEmailCodeForRegist(code, "", new VerifySmsResponseCallback(dialog));
                return Unit.INSTANCE;
            case 7:
                return ((NewUserSignInSuccessNoticeActivity) obj).findViewById(R.id.tv_calendar_btn);
            case 8:
                return ((BaseSolteZoView) obj).findViewById(R.id.game_booster_btn);
            case 1:
                return ((MeInfoActivityV2) obj).findViewById(R.id.title_bar);
            case 3:
                return ((DuplicateImageCleanFileListActivity) obj).findViewById(R.id.select_all);
            case 2:
                return ((CleanDebugSettingActivity) obj).findViewById(R.id.baseCleanGarbageSizeEt);
            case 4:
                CmtyUserMyPointsInfoView pointsView = (CmtyUserMyPointsInfoView) obj;
                return pointsView.findViewById(R.id.me_my_coupon_card_bg);
            case 6:
                CountrySelectDialog.CountrySpinnerPopup.CountryViewHolder holder = (CountrySelectDialog.CountrySpinnerPopup.CountryViewHolder) obj;
                // A view holder is not itself a view, so the lookup goes through its rootView
                // field.
                return holder.rootView.findViewById(R.id.country_flag);
            case 0:
                return ((CmtySettingPasswordView) obj).findViewById(R.id.password_rule);
            // Any code outside 0 to 8 builds an adapter from the card.
            default:
                return AppListCard.createAdapter((AppListCard) obj);
        }
    }
}
