/*
 * Implements Kotlin's Function0 so one class can stand in for several zero-argument lambdas, each
 * picked by an integer code fixed at construction. invoke() casts the stored target to the type
 * that code expects, looks up one child view by resource id and returns it as Object. Nothing is
 * cached, so every call repeats the lookup, and callers that want a single lookup must keep the
 * result themselves.
 */
package app.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatia.aegon.person.activity.SettingsOptionListActivity.SettingsOptionViewHolder;
import com.brilatia.aegon.wallet.view.WalletSavingsView;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.TaskAdapter;
import com.community.common.views.dialog.CmtyRedeemCodeDialog;
import com.community.common.views.emaillogin.CmtyEmailBindView;
import com.facebook.drawee.view.SimpleDraweeView;

import app.view.tasks.CouponPopDialog;

import kotlin.jvm.functions.Function0;

public final class AppBarViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    /**
     * Holds the view hierarchy to search. Its runtime class must match the case chosen by type, or
     * the cast in invoke() throws ClassCastException.
     */
    public final Object target;

    public AppBarViewSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                // findViewById returns null when no descendant has the id, so a caller may get
                // null rather than an exception.
                return (ViewGroup) ((android.view.View) obj).findViewById(R.id.common_app_bar_root);
            case 1:
                return (TextView) ((CmtyEmailBindView) obj).findViewById(R.id.yellow_tip);
            case 2:
                return (TextView) ((SettingsOptionViewHolder) obj).itemView.findViewById(R.id.option_name);
            case 3:
                int flag = VideoCleanActivity.DEFAULT_FLAG;
                return (TextView) ((VideoCleanActivity) obj).findViewById(R.id.garbage_size_tv);
            case 4:
                return ((View) obj).findViewById(R.id.task_progress_start_line);
            case 5:
                return (ImageView) ((TaskAdapter.CountdownViewHolder) obj).itemView.findViewById(R.id.task_icon);
            case 6:
                return (TextView) ((CmtyRedeemCodeDialog) obj).findViewById(R.id.redeem_button_text);
            case 7:
                return (SimpleDraweeView) ((CouponPopDialog) obj).findViewById(R.id.drawee_pic_anim);
            // Reached by every type other than 0 through 7, including negatives, so all of those
            // values expect a WalletSavingsView target.
            default:
                return (TextView) ((WalletSavingsView) obj).findViewById(R.id.m_savings_total);
        }
    }
}
