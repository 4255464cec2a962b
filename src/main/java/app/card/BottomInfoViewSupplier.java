/*
 * Acts as a Function0 whose meaning is chosen by an integer code. Most codes look up one child
 * view inside the stored target, while code 7 builds a fresh AppManageEmptyView using the target
 * as a Context. Because the target is cast at call time, a wrong pairing of code and target
 * surfaces only when invoke() runs, as a ClassCastException.
 */
package app.card;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.wallet.view.WalletSavingsView;
import com.brilatia.clean.activity.VideoImageCleanFileListActivity;
import com.zendedex.community.R;
import com.community.common.login.page.test.LoginTestActivity;
import com.community.common.views.CmtyPointTaskTipView;
import com.community.common.views.SingleImageCardView;
import com.community.common.views.TaskAdapter;
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView;
import com.community.main.CommunityMainActivity;

import app.view.tasks.CouponPopDialog;
import app.card.header.AppCardHeader;
import app.manage.ad.AppManageEmptyView;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class BottomInfoViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    public final Object target;

    public BottomInfoViewSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return ((android.view.View) obj).findViewById(R.id.app_bottom_info_root);
            case 1:
                return (TextView) ((CmtyEmailChangeBindChangeView) obj).findViewById(R.id.tvTitle);
            case 2:
                return (Toolbar) ((VideoImageCleanFileListActivity) obj).findViewById(R.id.tool_bar);
            case 3:
                return ((SingleImageCardView) obj).findViewById(R.id.divider);
            case 4:
                return (ImageView) ((TaskAdapter.CountdownViewHolder) obj).itemView.findViewById(R.id.coin_iv);
            case 5:
                return (CmtyPointTaskTipView) ((CommunityMainActivity) obj).findViewById(R.id.point_task_tip);
            case 6:
                return (TextView) ((CouponPopDialog) obj).findViewById(R.id.btn_coupon_get);
            case 7:
                // Unlike the lookup cases, each call creates a new view. Repeated invocations
                // therefore yield distinct instances, which callers must own and attach to a
                // parent themselves.
                AppManageEmptyView appManageEmptyView = new AppManageEmptyView((Context) obj);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the empty view spans its
                // parent's width and is only as tall as its content. RecyclerView.LayoutParams is
                // the params type for a RecyclerView child.
                appManageEmptyView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return appManageEmptyView;
            case 8:
                return (TextView) ((WalletSavingsView) obj).findViewById(R.id.m_savings_button_text);
            case 9:
                boolean testFlag = LoginTestActivity.DEFAULT_FLAG;
                return (EditText) ((LoginTestActivity) obj).findViewById(R.id.custom_uid_et);
            // Covers type 10 and every other value outside 0 through 9, all of which cast the
            // target to AppCardHeader.
            default:
                return (TextView) ((AppCardHeader) obj).findViewById(R.id.card_title);
        }
    }
}
