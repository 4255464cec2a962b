/*
 * Maps a selector to one child view lookup on a KeyEvent.Callback target, the common supertype
 * that Android views, activities and dialogs implement, so any of them can be stored without a
 * cast at construction. Each branch narrows the target to one specific class before calling
 * findViewById.
 */
package app.card;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.card.nogames.NoPlayingGamesCard;
import app.wallet.order.ConfirmOrderDialog;
import com.brilatia.aegon.garbage.activity.BatteryOptPage;
import com.brilatia.clean.activity.BatteryOptActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyPointTaskTipView;
import com.community.common.views.emaillogin.CmtyEditNameView;
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog;

import kotlin.jvm.functions.Function0;

public final class DialogViewLazyGetter implements Function0 {
    public final int selector;
    /**
     * Typed as KeyEvent.Callback rather than Object, yet the narrower cast in each branch still
     * throws ClassCastException when the type does not match the selector.
     */
    public final KeyEvent.Callback target;

    public DialogViewLazyGetter(KeyEvent.Callback callback, int selector) {
        this.selector = selector;
        this.target = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KeyEvent.Callback callback = this.target;
        switch (this.selector) {
            case 0:
                return (AppCompatImageView) ((AppCardTagView) callback).findViewById(R.id.ad_tag_dot);
            case 1:
                return ((CmtyEditNameView) callback).findViewById(R.id.ivClear);
            case 2:
                int batteryState = BatteryOptActivity.INITIAL_STATE;
                return (BatteryOptPage) ((BatteryOptActivity) callback).findViewById(R.id.battery_opt_page);
            case 3:
                return ((CmtyPointTaskTipView) callback).findViewById(R.id.point_task_tip_close);
            case 4:
                return ((VipExclusiveGiftNoticeDialog) callback).findViewById(R.id.vip_exclusive_gift_close);
            case 5:
                return (TextView) ((NoPlayingGamesCard) callback).findViewById(R.id.down_title_2);
            default:
                // Every selector other than 0 to 5 lands here and expects a ConfirmOrderDialog
                // target.
                return (TextView) ((ConfirmOrderDialog) callback).findViewById(R.id.transaction_id);
        }
    }
}
