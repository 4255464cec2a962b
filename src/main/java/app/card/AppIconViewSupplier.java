/*
 * Bundles several zero-argument callbacks behind Function0, chosen by the integer code passed with
 * the target. Most codes cast the target and return one child view found by resource id. Code 5
 * instead performs an action on CommunityMainActivity and returns Unit, so the result type depends
 * entirely on the code.
 */
package app.card;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.person.activity.SettingsOptionListActivity.SettingsOptionViewHolder;
import com.brilatia.aegon.wallet.view.WalletSavingsView;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.TaskAdapter;
import com.community.common.views.dialog.CmtyRedeemCodeDialog;
import com.community.main.CommunityMainActivity;

import app.view.tasks.CouponPopDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppIconViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    /**
     * Typed as Object so one class can hold views, view holders, activities and dialogs. The cast
     * happens only when invoke() runs, so a wrong pairing of code and target is not caught at
     * construction.
     */
    public final Object target;

    public AppIconViewSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return (AppIconView) ((android.view.View) obj).findViewById(R.id.app_icon);
            case 1:
                // View-holder cases search itemView, the row's root view, because the holder is
                // not itself a View.
                return (RadioButton) ((SettingsOptionViewHolder) obj).itemView.findViewById(R.id.radio_btn);
            case 2:
                int flag = VideoCleanActivity.REQUEST_CODE;
                return (TextView) ((VideoCleanActivity) obj).findViewById(R.id.garbage_unit_tv);
            case 3:
                return (TextView) ((TaskAdapter.CountdownViewHolder) obj).itemView.findViewById(R.id.task_name_tv);
            case 4:
                return ((CmtyRedeemCodeDialog) obj).findViewById(R.id.redeem_button_bg);
            case 5:
                CommunityMainActivity communityMainActivity = (CommunityMainActivity) obj;
                // pressureScreen and pressureScreenId are read when invoke() runs, so the call uses
                // their values at that moment, not at construction.
                communityMainActivity.showPressureScreen(communityMainActivity.getPressureScreen(), communityMainActivity.getPressureScreenId());
                // Returning Unit.INSTANCE lets this side-effect case meet Function0's contract of
                // returning a value.
                return Unit.INSTANCE;
            case 6:
                return (RecyclerView) ((CouponPopDialog) obj).findViewById(R.id.recy_coupon_pop_list);
            // Any type other than 0 through 6, including negatives, lands here and requires a
            // WalletSavingsView target.
            default:
                return (TextView) ((WalletSavingsView) obj).findViewById(R.id.m_savings_money);
        }
    }
}
