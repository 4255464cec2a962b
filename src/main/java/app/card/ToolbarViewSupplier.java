/*
 * Implements Function0 as a code-selected set of lookups and factories over one stored target.
 * Codes 0 to 6 and code 8 return a child view found by resource id. Code 7 wraps the dialog's
 * couponList in a new CouponPopAdapter, and the default builds a bare TextView using the target as
 * a Context. Callers receive an Object and must cast it to what their code produces.
 */
package app.card;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard;
import com.brilatia.aegon.coupon.adapter.CouponPopAdapter;
import com.brilatia.clean.activity.BigFileCleanActivity;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyCountDownTextView;
import com.community.common.views.TaskAdapter;
import com.community.common.views.dialog.CmtyRedeemCodeDialog;
import com.community.common.views.emaillogin.CmtyEmailBindView;

import app.view.tasks.CouponPopDialog;
import app.wallet.order.ConfirmOrderDialog;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class ToolbarViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    /**
     * Cast only inside invoke(), and the required class differs per code.
     */
    public final Object target;

    public ToolbarViewSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return (RecyclerView) ((android.view.View) obj).findViewById(R.id.tag_flow_layout);
            case 1:
                return (EditText) ((CmtyEmailBindView) obj).findViewById(R.id.etCode);
            case 2:
                return (TextView) ((GameBoostGuideCard) obj).findViewById(R.id.title_tv);
            case 3:
                return (Toolbar) ((BigFileCleanActivity) obj).findViewById(R.id.tool_bar);
            case 4:
                int flag = VideoCleanActivity.DEFAULT_FLAG;
                return (ImageView) ((VideoCleanActivity) obj).findViewById(R.id.video_clean_delete_iv);
            case 5:
                return (CmtyCountDownTextView) ((TaskAdapter.CountdownViewHolder) obj).itemView.findViewById(R.id.count_down_text);
            case 6:
                return (EditText) ((CmtyRedeemCodeDialog) obj).findViewById(R.id.redeem_code_input);
            case 7:
                // Passes the dialog's couponList field as it stands at call time. A new adapter is
                // created on every invocation.
                return new CouponPopAdapter(((CouponPopDialog) obj).couponList);
            case 8:
                return ((ConfirmOrderDialog) obj).findViewById(R.id.proceed_to_payment);
            default:
                // Any code above 8 or below 0 treats the target as a Context and returns a new
                // TextView with default attributes and no layout params set.
                return new TextView((Context) obj);
        }
    }
}
