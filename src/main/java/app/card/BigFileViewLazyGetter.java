/*
 * Casts the stored target according to a fixed selector and returns either a child view found by
 * id or, for selector 3, Unit after leaving the big-file clean screen. The default branch builds a
 * new TextView from a Context instead of looking one up.
 */
package app.card;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.wallet.order.ConfirmOrderDialog;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.v2.app.detail.TextPageIndicatorView;
import com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard;
import com.brilatia.clean.activity.BigFileCleanActivity;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyRedeemCodeView;
import com.community.common.views.dialog.CmtyRedeemCodeDialog;
import com.community.common.views.emaillogin.CmtyEmailBindView;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class BigFileViewLazyGetter implements Function0 {
    public final int selector;
    public final Object target;

    public BigFileViewLazyGetter(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object findViewById;
        Object obj = this.target;
        switch (this.selector) {
            case 0:
                // Any View is accepted as the target, since the cast is only to the base View
                // type; a missing id yields null.
                return (AppCompatImageView) ((android.view.View) obj).findViewById(R.id.comment_icon);
            case 1:
                findViewById = ((CmtyEmailBindView) obj).findViewById(R.id.tvEmail);
                return (EditText) findViewById;
            case 2:
                return (TextView) ((GameBoostGuideCard) obj).findViewById(R.id.boost_btn);
            case 3:
                // finish() only schedules the activity to close, so the same instance is still
                // usable as the navigation context on the next line.
                BaseActivity bigFileCleanActivity = (BigFileCleanActivity) obj;
                bigFileCleanActivity.finish();
                // Passes a one-entry mutable map with hasRejectedPermission set to "1" to the
                // clean main screen.
                AppNavigator.openCleanMain(bigFileCleanActivity, MapsKt.mutableMapOf(TuplesKt.to("hasRejectedPermission", "1")));
                return Unit.INSTANCE;
            case 4:
                int requestCode = VideoCleanActivity.REQUEST_CODE;
                return (AppCompatImageView) ((VideoCleanActivity) obj).findViewById(R.id.activity_bg_iv);
            case 5:
                int redeemState = CmtyRedeemCodeView.DEFAULT_STATE;
                return (TextView) ((CmtyRedeemCodeView) obj).findViewById(R.id.redeem_subtitle);
            case 6:
                return ((CmtyRedeemCodeDialog) obj).findViewById(R.id.redeem_dialog_close);
            case 7:
                int pageIndex = TextPageIndicatorView.DEFAULT_INDEX;
                // This id comes from a library's R class rather than the app's own R.
                return (TextView) ((TextPageIndicatorView) obj).findViewById(com.yalantis.ucrop.R.id.image);
            case 8:
                return ((ConfirmOrderDialog) obj).findViewById(R.id.check_payment_result);
            default:
                // Creates a fresh, unattached TextView on every call, so repeated calls never
                // return the same instance.
                return new TextView((Context) obj);
        }
    }
}
