/*
 * Looks up a child view on the stored target according to a fixed selector, or creates a new
 * ImageView when the selector is 9. Selectors 0 to 8 each cast the target to a specific view,
 * activity or dialog class. Every other value, negative ones included, is handled by the default
 * branch for the login test activity.
 */
package app.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.view.tasks.CouponPopDialog;
import app.wallet.order.ConfirmOrderDialog;
import com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard;
import com.brilatia.aegon.person.activity.SettingsOptionListActivity;
import com.brilatia.aegon.v2.app.detail.TextPageIndicatorView;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.brilatia.clean.widget.PictureVideoGarbagePreview;
import com.zendedex.community.R;
import com.community.common.login.page.test.LoginTestActivity;
import com.community.common.views.CmtyRedeemCodeView;
import com.community.common.views.emaillogin.CmtyEmailBindView;

import kotlin.jvm.functions.Function0;

public final class SettingsViewLazyGetter implements Function0 {
    public final int selector;
    /**
     * Held as Object; selector 9 needs a Context and the default branch a LoginTestActivity.
     */
    public final Object target;

    public SettingsViewLazyGetter(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object findViewById;
        Object obj = this.target;
        switch (this.selector) {
            case 0:
                // Works for any View target; findViewById returns null when comment_count_tv is
                // absent.
                return (TextView) ((android.view.View) obj).findViewById(R.id.comment_count_tv);
            case 1:
                return (TextView) ((CmtyEmailBindView) obj).findViewById(R.id.tvDesc);
            case 2:
                // Returned without a cast, so the caller receives a plain View.
                return ((GameBoostGuideCard) obj).findViewById(R.id.card_root);
            case 3:
                return (RecyclerView) ((SettingsOptionListActivity) obj).findViewById(R.id.settings_rv);
            case 4:
                int requestCode = VideoCleanActivity.REQUEST_CODE;
                return (PictureVideoGarbagePreview) ((VideoCleanActivity) obj).findViewById(R.id.video_clean_gallery_preview);
            case 5:
                int redeemState = CmtyRedeemCodeView.DEFAULT_STATE;
                findViewById = ((CmtyRedeemCodeView) obj).findViewById(R.id.redeem_title);
                return (TextView) findViewById;
            case 6:
                return (ViewGroup) ((CouponPopDialog) obj).findViewById(R.id.ll_tips_time);
            case 7:
                int pageIndex = TextPageIndicatorView.DEFAULT_INDEX;
                // Pairs with BigFileViewLazyGetter selector 7, which reads a different indicator
                // id from the same view type.
                return (TextView) ((TextPageIndicatorView) obj).findViewById(R.id.video);
            case 8:
                return (TextView) ((ConfirmOrderDialog) obj).findViewById(R.id.m_actual_payment);
            case 9:
                // A new, unattached ImageView is created on each call.
                return new ImageView((Context) obj);
            default:
                int loginState = LoginTestActivity.INITIAL_STATE;
                return (EditText) ((LoginTestActivity) obj).findViewById(R.id.custom_token_et);
        }
    }
}
