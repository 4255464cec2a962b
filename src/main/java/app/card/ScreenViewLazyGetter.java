/*
 * Returns one child view of the stored target chosen by the fixed selector, casting both the
 * target and the result to the types that selector expects. Apart from these lookups, the default
 * branch creates a new TextView from the target used as a Context.
 */
package app.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.card.nogames.NoPlayingGamesCard;
import app.view.tasks.CouponPopDialog;
import app.wallet.order.ConfirmOrderDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard;
import com.brilatia.aegon.person.activity.SettingsOptionListActivity;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.brilatia.clean.widget.PictureVideoGarbagePreview;
import com.zendedex.community.R;
import com.community.common.views.CmtyTitleBar;
import com.community.common.views.emaillogin.CmtyEmailBindView;

import kotlin.jvm.functions.Function0;

public final class ScreenViewLazyGetter implements Function0 {
    public final int selector;
    /**
     * Must match the type the selector expects, for example a VideoCleanActivity for selector 4,
     * or the cast throws ClassCastException.
     */
    public final Object target;

    public ScreenViewLazyGetter(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object findViewById;
        Object obj = this.target;
        switch (this.selector) {
            case 0:
                // Any View works as the target here; an absent score_icon id yields null.
                return (AppCompatImageView) ((android.view.View) obj).findViewById(R.id.score_icon);
            case 1:
                findViewById = ((CmtyEmailBindView) obj).findViewById(R.id.tvTitle);
                return (TextView) findViewById;
            case 2:
                return (LottieAnimationView) ((GameBoostGuideCard) obj).findViewById(R.id.lottie_view);
            case 3:
                return (CmtyTitleBar) ((SettingsOptionListActivity) obj).findViewById(R.id.title_bar);
            case 4:
                int requestCode = VideoCleanActivity.REQUEST_CODE;
                // Returns the screen preview; SettingsViewLazyGetter selector 4 fetches the
                // gallery preview from the same activity.
                return (PictureVideoGarbagePreview) ((VideoCleanActivity) obj).findViewById(R.id.video_clean_screen_preview);
            case 5:
                return (TextView) ((NoPlayingGamesCard) obj).findViewById(R.id.down_title_sub_2);
            case 6:
                return (ViewGroup) ((CouponPopDialog) obj).findViewById(R.id.ll_card_list);
            case 7:
                return (TextView) ((ConfirmOrderDialog) obj).findViewById(R.id.m_transfer_fee);
            default:
                // Builds a fresh TextView on each call instead of looking one up.
                return new TextView((Context) obj);
        }
    }
}
