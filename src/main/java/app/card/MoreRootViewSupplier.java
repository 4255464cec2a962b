/*
 * Implements Function0 as a set of view lookups chosen by an integer code. Each case casts the
 * stored target to a concrete class and calls its findViewById. The target is declared as
 * KeyEvent.Callback, an interface that View, Activity and Dialog all implement, so one field can
 * carry views, activities and dialogs alike.
 */
package app.card;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.brilatia.aegon.wallet.view.WalletSpinnerDropdown;
import com.brilatia.aegon.widgets.textview.RoundFrameLayout;
import com.zendedex.community.R;
import com.community.card.PointChallengeCard.PointChallengeCard;
import com.community.common.login.page.test.LoginTestActivity;
import com.community.common.views.CmtyThirdLoginBindView;
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView;

import app.view.tasks.CouponPopDialog;
import app.card.header.AppCardHeader;

import kotlin.jvm.functions.Function0;

public final class MoreRootViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    /**
     * Declared as KeyEvent.Callback only to give all targets a common supertype. invoke() never
     * uses it as a key handler and always casts it first.
     */
    public final KeyEvent.Callback target;

    public MoreRootViewSupplier(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override
    public final Object invoke() {
        KeyEvent.Callback callback = this.target;
        switch (this.type) {
            case 0:
                return (RoundFrameLayout) ((android.view.View) callback).findViewById(R.id.ad_tag_root);
            case 1:
                return ((CmtyEmailChangeBindChangeView) callback).findViewById(R.id.tvDesc);
            case 2:
                return (RecyclerView) ((PointChallengeCard) callback).findViewById(R.id.recycler_view);
            case 3:
                int state = CmtyThirdLoginBindView.DEFAULT_STATE;
                return (TextView) ((CmtyThirdLoginBindView) callback).findViewById(R.id.tvTitle);
            case 4:
                return (LottieAnimationView) ((CouponPopDialog) callback).findViewById(R.id.lottie_btn_scan);
            case 5:
                return (TextView) ((WalletSpinnerDropdown) callback).findViewById(R.id.m_content_text);
            case 6:
                return ((LoginTestActivity) callback).findViewById(R.id.save_custom_token);
            // Reached by 7 and by any code outside 0 through 6. findViewById may return null if
            // the header has no more_root view.
            default:
                return ((AppCardHeader) callback).findViewById(R.id.more_root);
        }
    }
}
