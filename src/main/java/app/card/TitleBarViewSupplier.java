/*
 * Acts as a Function0 that, depending on an integer code, casts the stored target to a specific
 * view, activity, view holder or dialog and returns one child found by resource id. Lookups repeat
 * on every call and may return null when the id is absent from that hierarchy.
 */
package app.card;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatia.aegon.person.activity.InstallRemindActivity;
import com.brilatia.aegon.wallet.view.WalletSavingsView;
import com.zendedex.community.R;
import com.community.common.views.CmtyTitleBar;
import com.community.common.views.SingleImageCardView;
import com.community.common.views.TaskAdapter;
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView;

import app.view.tasks.CouponPopDialog;

import kotlin.jvm.functions.Function0;

public final class TitleBarViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    /**
     * Cast in invoke() per case. A target whose class does not match the code fails with
     * ClassCastException.
     */
    public final Object target;

    public TitleBarViewSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return (FrameLayout) ((android.view.View) obj).findViewById(R.id.app_center_info_root);
            case 1:
                return ((CmtyEmailChangeBindChangeView) obj).findViewById(R.id.back);
            case 2:
                return (CmtyTitleBar) ((InstallRemindActivity) obj).findViewById(R.id.title_bar);
            case 3:
                return ((SingleImageCardView) obj).findViewById(R.id.close);
            case 4:
                // Searches itemView because the holder exposes its row through that field rather
                // than being a View itself.
                return (TextView) ((TaskAdapter.CountdownViewHolder) obj).itemView.findViewById(R.id.task_progress_tv);
            case 5:
                return (FrameLayout) ((CouponPopDialog) obj).findViewById(R.id.frame_btn);
            // Codes 6 and above, and negative codes, require a WalletSavingsView.
            default:
                return (ImageView) ((WalletSavingsView) obj).findViewById(R.id.m_savings_button_icon);
        }
    }
}
