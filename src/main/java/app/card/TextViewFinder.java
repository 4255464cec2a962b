/*
 * Wraps a target object and an integer kind as a Kotlin no-argument function, and invoke() uses
 * kind to choose how target is cast and what comes back. Most kinds look up one child view by
 * resource id on the cast target. Kind 3 only sets a flag on the activity and returns Unit, and
 * kind 4 builds a new adapter around a refresh callback for the card. The kind given at
 * construction must match the runtime type of target, or the cast in invoke() throws
 * ClassCastException.
 */
package app.card;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.header.AppCardHeader;
import app.view.tasks.CouponPopDialog;

import com.brilatia.aegon.person.activity.InstallRemindActivity;
import com.brilatia.aegon.wallet.view.WalletSpinnerDropdown;
import com.brilatia.clean.activity.CleanMainActivity;
import com.zendedex.community.R;
import com.community.card.PointChallengeCard.AdapterPointChallenge;
import com.community.card.PointChallengeCard.PointChallengeCard;
import com.community.card.PointChallengeCard.PointChallengeCard.RefreshCallback;
import com.community.common.login.page.test.LoginTestActivity;
import com.community.common.views.CmtyThirdLoginBindView;
import com.community.common.views.ToolsCardLayout;
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextViewFinder implements Function0 {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback, which views, activities and dialogs all implement, so one field
     * can hold any of them until invoke() casts it back.
     */
    public final KeyEvent.Callback target;

    public TextViewFinder(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final Object invoke() {
        KeyEvent.Callback callback = this.target;
        // Any kind outside 0 to 9, negatives included, falls to default and treats target as an
        // AppCardHeader.
        switch (kind) {
            case 0:
                // findViewById returns null when the id is not in the hierarchy, so a caller can
                // get null instead of a view.
                return (TextView) ((android.view.View) callback).findViewById(R.id.ad_tag_tv);
            case 1:
                return (TextView) ((CmtyEmailChangeBindChangeView) callback).findViewById(R.id.tvEmail);
            case 2:
                return (TextView) ((InstallRemindActivity) callback).findViewById(R.id.fail_title);
            // Unit.INSTANCE is Kotlin's value for "no result", because this branch only has a side
            // effect.
            case 3:
                ((CleanMainActivity) callback).hasRejectedPermission = true;
                return Unit.INSTANCE;
            case 4:
                return new AdapterPointChallenge(new PointChallengeCard.RefreshCallback((PointChallengeCard) callback));
            case 5:
                int bindState = CmtyThirdLoginBindView.DEFAULT_STATE;
                return (TextView) ((CmtyThirdLoginBindView) callback).findViewById(R.id.tvDesc);
            case 6:
                return (ImageView) ((ToolsCardLayout) callback).findViewById(R.id.m_tools_card_logo);
            case 7:
                return ((CouponPopDialog) callback).findViewById(R.id.rlt_envelope);
            case 8:
                return (ImageView) ((WalletSpinnerDropdown) callback).findViewById(R.id.m_icon_view);
            case 9:
                int loginState = LoginTestActivity.INITIAL_STATE;
                return ((LoginTestActivity) callback).findViewById(R.id.save_custom_uid);
            default:
                return ((AppCardHeader) callback).findViewById(R.id.card_header);
        }
    }
}
