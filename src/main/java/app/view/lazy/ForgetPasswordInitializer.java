/*
 * Lazily produces one value per selector, and each selector expects a different target type.
 * Selectors 0 and 9 yield pixel sizes, and 1 through 8 look up a view inside an activity, dialog
 * or custom view. Any other selector returns the result of VKIDDepsProd.b for the target. A target
 * of the wrong type makes the cast throw, and view lookups return null when the id is absent.
 */
package app.view.lazy;

import android.content.Context;
import android.widget.TextView;

import com.brilatia.aegon.minigames.widget.MiniGameGridView;
import com.brilatia.aegon.person.activity.UserHomeActivity;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.clean.activity.DuplicateCleanActivity;
import com.community.common.login.LoginCallback;
import com.community.common.login.page.LoginBindWalletDialogActivity;
import com.community.common.views.CmtyUserLoginInfoView;
import com.community.common.views.dialog.CmtyEditBindEmailDialog;
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView;
import com.community.common.views.emaillogin.CmtyEmailLoginView;
import com.community.main.me.vip.VipMilestoneNoticeDialog;
import app.exploration.gallery.PosterImageTarget;
import com.zendedex.community.R;
import com.vk.id.internal.di.VKIDDepsProd;

import kotlin.jvm.functions.Function0;

public final class ForgetPasswordInitializer implements Function0 {
    public final int selector;
    public final Object target;

    public ForgetPasswordInitializer( Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke( ) {
        Object target = this.target;
        switch (selector) {
            case 0:
                MiniGameGridView view = (MiniGameGridView) target;
                // Takes off 12 dp twice and 8 dp twice. Example: a 1080 px screen at 3 px per dp
                // gives 1080 - 72 - 48 = 960.
                int screenWidth = ScreenUtils.getScreenWidth(view.getContext())
                         - AttrUtils.contextDpToPx(view.getContext(), 12.0F) * 2
                        - AttrUtils.contextDpToPx(view.getContext(), 8.0F) * 2;
                // Splits the remaining width into three columns. Integer division drops the
                // remainder, so 960 gives 320 and up to 2 px can go unused.
                return (screenWidth / 3);
            // Most lookups return the found view as a plain View. Cases 3 and 5 cast to TextView,
            // which throws if that id holds another widget.
            case 1:
                CmtyEmailLoginView cmtyEmailLoginView = (CmtyEmailLoginView) target;
                return cmtyEmailLoginView.findViewById(R.id.tvForgetPwd);
            case 2:
                UserHomeActivity userHomeActivity = (UserHomeActivity) target;
                int userHomeFlag = UserHomeActivity.DEFAULT_FLAG;
                return userHomeActivity.findViewById(R.id.user_info_card);
            case 3:
                DuplicateCleanActivity duplicateCleanActivity = (DuplicateCleanActivity) target;
                int duplicateCleanValue = DuplicateCleanActivity.defaultValue;
                return (TextView) duplicateCleanActivity.findViewById(R.id.duplicate_select_num);
            case 4:
                return ((LoginBindWalletDialogActivity) target).findViewById(R.id.vk_login_button);
            case 5:
                CmtyUserLoginInfoView cmtyUserLoginInfoView = (CmtyUserLoginInfoView) target;
                int loginInfoFlag = CmtyUserLoginInfoView.DEFAULT_FLAG;
                return (TextView) cmtyUserLoginInfoView.findViewById(R.id.me_login_info_vip_badge);
            case 6:
                CmtyEditBindEmailDialog cmtyEditBindEmailDialog = (CmtyEditBindEmailDialog) target;
                return cmtyEditBindEmailDialog.findViewById(R.id.close);
            case 7:
                CmtyRegionChooseWebDialogView cmtyRegionChooseWebDialogView = (CmtyRegionChooseWebDialogView) target;
                int regionChooseFlag = CmtyRegionChooseWebDialogView.defaultFlag;
                return cmtyRegionChooseWebDialogView.findViewById(R.id.country_spinner_bg);
            case 8:
                return ((VipMilestoneNoticeDialog) target).findViewById(R.id.vip_milestone_action_wrap);
            case 9:
                PosterImageTarget posterImageTarget = (PosterImageTarget) target;
                Context context = posterImageTarget.getContext();
                // Reads the aegon_dp_120 dimension in the target's context as a whole pixel size,
                // rounded by getDimensionPixelSize.
                int dimensionPixelSize =
                        context.getResources().getDimensionPixelSize(R.dimen.aegon_dp_120);
                return dimensionPixelSize;
            default:
                VKIDDepsProd vKIDDepsProd = (VKIDDepsProd) target;
                return VKIDDepsProd.b(vKIDDepsProd);
        }
    }
}
