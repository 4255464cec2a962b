/*
 * Lazily produces one view or value from a host chosen at construction. invoke switches on kind,
 * casts callback to the host type that kind expects, and returns one of three things: a child view
 * found by resource id, an extra from the host's intent, or the result of a static resolver. Each
 * branch casts callback without a check, so a kind paired with the wrong host throws
 * ClassCastException when invoke runs, not when the object is built. Nothing is cached, so every
 * invoke repeats the lookup.
 */
package app.card.grid;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brilatia.aegon.app.activity.OperationToolsActivity;
import com.brilatia.aegon.download.RoundHollowDownloadButton;
import com.brilatia.aegon.person.activity.debug.PopTipsDebugActivity;
import com.brilatia.clean.activity.AppCleanScanActivity;
import com.brilatia.clean.activity.PictureCleanActivity;
import com.brilatia.clean.notification.NotificationCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyLuckyDrawView;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.GameBoostDialog;
import com.community.common.views.dialog.MalwareDialogView;

import app.wallet.order.BaseOrderDialog;

import kotlin.jvm.functions.Function0;

public final class ActivityViewFinder implements Function0 {
    /**
     * Picks the branch in invoke: 0 through 9 each name one host type, and any other value,
     * negative ones included, falls to the BaseOrderDialog branch.
     */
    public final int kind;
    /**
     * Typed as KeyEvent.Callback so that activities, views and dialogs can share one field; invoke
     * narrows it per kind.
     */
    public final KeyEvent.Callback callback;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (RoundHollowDownloadButton) ((View) this.callback).findViewById(R.id.btn_list_item_single_horizontal_card_download);
            case 1:
                return OperationToolsActivity.resolveLazyValue((OperationToolsActivity) this.callback);
            case 2:
                {
                    return (Button) ((PopTipsDebugActivity) this.callback).findViewById(R.id.tips_debug_dismiss);
                }
            case 3:
                {
                    // Yields null when the intent carries no package_name extra.
                    return ((AppCleanScanActivity) this.callback).getIntent().getStringExtra("package_name");
                }
            case 4:
                {
                    return ((PictureCleanActivity) this.callback).findViewById(R.id.picture_clean_root);
                }
            case 5:
                {
                    return ((NotificationCleanActivity) this.callback).findViewById(R.id.setting_button);
                }
            case 6:
                {
                    return (LottieAnimationView) ((CmtyLuckyDrawView) this.callback).findViewById(R.id.lucky_draw_lottie_view);
                }
            case 7:
                {
                    return (TextView) ((CmtyUserMyPointsInfoView) this.callback).findViewById(R.id.my_point_tip);
                }
            case 8:
                return (ImageView) ((GameBoostDialog) this.callback).findViewById(R.id.game_boost_img);
            case 9:
                return (TextView) ((MalwareDialogView) this.callback).findViewById(R.id.tv_score);
            default:
                {
                    // The id is asked of the dialog itself, so the lookup follows whatever close
                    // icon id the dialog reports at call time.
                    BaseOrderDialog baseOrderDialog = (BaseOrderDialog) this.callback;
                    return baseOrderDialog.findViewById(baseOrderDialog.getCloseIconId());
                }
        }
    }

    public ActivityViewFinder(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.callback = callback;
    }
}
