/*
 * Implements Function0 with behaviour picked by an integer code. Most codes look up one child view
 * in the cast target. Code 5 returns a LiveData Observer bound to a CmtyRedeemCodeView, and the
 * default builds a new AppUpdateAdItemView using the target as a Context. Every call re-runs its
 * branch, so lookups repeat and constructing branches allocate fresh objects.
 */
package app.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyRedeemCodeView;
import com.community.common.views.TaskAdapter;
import com.community.common.views.dialog.CmtyRedeemCodeDialog;
import com.community.common.views.emaillogin.CmtyEmailBindView;

import app.view.tasks.CouponPopDialog;
import app.ad.nativecard.AppUpdateAdItemView;

import kotlin.jvm.functions.Function0;

public final class ScoreCardViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    /**
     * Cast on demand. Code 9 and above, and any negative code, expect a Context.
     */
    public final Object target;

    public ScoreCardViewSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return ((android.view.View) obj).findViewById(R.id.score_comment_root);
            case 1:
                return (TextView) ((CmtyEmailBindView) obj).findViewById(R.id.errTv);
            case 2:
                return (TextView) ((GameBoostGuideCard) obj).findViewById(R.id.desc_tv);
            case 3:
                int flag = VideoCleanActivity.DEFAULT_FLAG;
                return ((VideoCleanActivity) obj).findViewById(R.id.video_clean_root);
            case 4:
                return (TextView) ((View) obj).findViewById(R.id.coin_num_tv);
            case 5:
                int state = CmtyRedeemCodeView.DEFAULT_STATE;
                final CmtyRedeemCodeView cmtyRedeemCodeView = (CmtyRedeemCodeView) obj;
                // getClass() throws NullPointerException if the target is null, so a null target
                // fails here rather than later inside the observer.
                cmtyRedeemCodeView.getClass();
                // The returned observer keeps a reference to the view; each emitted Boolean means
                // "hidden", so the subtitle shows when it is false.
                return (androidx.lifecycle.Observer<Boolean>) visible -> cmtyRedeemCodeView.setSubTitleShown(!visible);
            case 6:
                return (TextView) ((TaskAdapter.CountdownViewHolder) obj).itemView.findViewById(R.id.task_btn_tv);
            case 7:
                return (TextView) ((CmtyRedeemCodeDialog) obj).findViewById(R.id.redeem_error_text);
            case 8:
                return (TextView) ((CouponPopDialog) obj).findViewById(R.id.txt_cancel);
            default:
                // Creates a new ad item view on each call. The caller must attach it to a parent
                // and keep the reference.
                return new AppUpdateAdItemView((Context) obj);
        }
    }
}
