/*
 * Resolves a value for the stored target by its fixed selector. Most branches look up a child view
 * by id, one returns whatever UserAgentProvider.c yields, and the default builds a new ImageView
 * from a Context. Each call repeats the work, so a caller that needs a single instance must keep
 * the first result.
 */
package app.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.nogames.NoPlayingGamesCard;
import app.view.tasks.CouponPopDialog;
import app.wallet.order.ConfirmOrderDialog;
import com.brilatia.aegon.v2.app.detail.CommunityAppDetailToolbar;
import com.brilatia.aegon.widgets.textview.RoundFrameLayout;
import com.zendedex.community.R;
import com.community.common.views.CmtyProfilePhotoSettingView;
import com.community.common.views.dialog.ChangeNameDialog;
import com.community.common.views.emaillogin.CmtyEmailBindView;
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog;
import com.vk.id.network.useragent.UserAgentProvider;

import kotlin.jvm.functions.Function0;

public final class ToolbarViewLazyGetter implements Function0 {
    public final int selector;
    /**
     * Cast in each branch; a target of the wrong type for the selector throws ClassCastException.
     */
    public final Object target;

    public ToolbarViewLazyGetter(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object findViewById;
        Object obj = this.target;
        switch (this.selector) {
            case 0:
                return (TextView) ((AppCardSmallView) obj).findViewById(R.id.tv_tag);
            case 1:
                return ((CmtyEmailBindView) obj).findViewById(R.id.btnConfirm);
            case 2:
                // Accepts any View; a missing app_icon_iv id gives null.
                return (ImageView) ((View) obj).findViewById(R.id.app_icon_iv);
            case 3:
                findViewById = ((CmtyProfilePhotoSettingView) obj).findViewById(R.id.photo);
                return (ImageView) findViewById;
            case 4:
                // Returned as a plain View without a narrowing cast.
                return ((ChangeNameDialog) obj).findViewById(R.id.close);
            case 5:
                return ((VipExclusiveGiftNoticeDialog) obj).findViewById(R.id.vip_exclusive_gift_claim_btn);
            case 6:
                return (TextView) ((NoPlayingGamesCard) obj).findViewById(R.id.down_title_sub_1);
            case 7:
                return ((CouponPopDialog) obj).findViewById(R.id.img_envelope_bg);
            case 8:
                return (RoundFrameLayout) ((CommunityAppDetailToolbar) obj).findViewById(R.id.back_root);
            case 9:
                return UserAgentProvider.c((UserAgentProvider) obj);
            case 10:
                return (TextView) ((ConfirmOrderDialog) obj).findViewById(R.id.m_amount_received_end);
            default:
                // Selectors outside 0 to 10 land here; the target must be a Context, and a new,
                // unattached ImageView is returned each time.
                return new ImageView((Context) obj);
        }
    }
}
