/*
 * Serves as a Function0 selected by an integer code, mostly returning one child view looked up by
 * resource id in the cast target. The default case instead runs the target as a Runnable and
 * returns Unit. Codes outside 0 through 7 therefore turn the supplier into a deferred action
 * rather than a lookup.
 */
package app.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.brilatia.aegon.person.activity.SettingsOptionListActivity.SettingsOptionViewHolder;
import com.brilatia.aegon.widgets.textview.RoundLinearLayout;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.TaskAdapter;
import com.community.common.views.dialog.CmtyRedeemCodeDialog;
import com.community.common.views.emaillogin.CmtyEmailBindView;

import app.view.tasks.CouponPopDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RankIconViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    /**
     * Cast per case at call time into a view, view holder, activity or dialog.
     */
    public final Object target;

    public RankIconViewSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return (AppCompatImageView) ((android.view.View) obj).findViewById(R.id.rank_iv);
            case 1:
                return (TextView) ((CmtyEmailBindView) obj).findViewById(R.id.btnSend);
            case 2:
                return (ImageView) ((SettingsOptionViewHolder) obj).itemView.findViewById(R.id.option_icon);
            case 3:
                int flag = VideoCleanActivity.DEFAULT_FLAG;
                return ((VideoCleanActivity) obj).findViewById(R.id.garbage_size_root);
            case 4:
                return (RoundLinearLayout) ((View) obj).findViewById(R.id.coin_num_root);
            case 5:
                // Returned as a plain View, because this case applies no narrower cast.
                return ((TaskAdapter.CountdownViewHolder) obj).itemView.findViewById(R.id.swipe_light);
            case 6:
                return (ProgressBar) ((CmtyRedeemCodeDialog) obj).findViewById(R.id.redeem_button_loading);
            case 7:
                return (TextView) ((CouponPopDialog) obj).findViewById(R.id.txt_coupon_title);
            // Reached by every code outside 0 through 7. The target must implement Runnable, and
            // run() executes synchronously on the thread calling invoke() before Unit is returned.
            default:
                ((Runnable) obj).run();
                return Unit.INSTANCE;
        }
    }
}
