/*
 * Packs several zero-argument lambdas into one Function0 class, chosen by an integer code. Most
 * codes return one child view found in the cast target, while code 2 returns whatever
 * GameModCard.createModel builds for the card. The supplier's own two fields are final, so what
 * invoke() does is fixed once the instance is constructed.
 */
package app.card;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brilatia.aegon.app.newcard.impl.GameModCard;
import com.brilatia.aegon.coupon.widget.CustomScrollbarView;
import com.brilatia.aegon.wallet.view.WalletSavingsView;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.zendedex.community.R;
import com.community.common.login.LoginCallback;
import com.community.common.login.page.LoginActivity;
import com.community.common.views.SingleImageCardView;
import com.community.common.views.TaskAdapter;
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView;

import app.view.tasks.CouponPopDialog;

import kotlin.jvm.functions.Function0;

public final class ScrollbarViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    /**
     * Must match the class the chosen case casts to, or invoke() throws ClassCastException.
     */
    public final Object target;

    public ScrollbarViewSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return (TextView) ((android.view.View) obj).findViewById(R.id.recommend_word_tv);
            case 1:
                return ((CmtyEmailChangeBindChangeView) obj).findViewById(R.id.btnConfirm);
            case 2:
                // Delegates to a static factory that takes the card explicitly. Each call gets
                // that method's result, with no caching in this class.
                return GameModCard.createModel((GameModCard) obj);
            case 3:
                int flag = VideoCleanActivity.REQUEST_CODE;
                return (Toolbar) ((VideoCleanActivity) obj).findViewById(R.id.tool_bar);
            case 4:
                LoginCallback loginCallback = LoginActivity.loginCallback;
                return ((LoginActivity) obj).findViewById(R.id.vk_login_button);
            case 5:
                return (ImageView) ((SingleImageCardView) obj).findViewById(R.id.single_banner);
            case 6:
                return (TextView) ((TaskAdapter.CountdownViewHolder) obj).itemView.findViewById(R.id.task_reward_tv);
            case 7:
                return (CustomScrollbarView) ((CouponPopDialog) obj).findViewById(R.id.custom_scrollbar);
            // Any code outside 0 through 7 expects a WalletSavingsView and returns its
            // m_savings_button as a plain View.
            default:
                return ((WalletSavingsView) obj).findViewById(R.id.m_savings_button);
        }
    }
}
