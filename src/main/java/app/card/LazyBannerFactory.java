/*
 * Resolves views, builds callbacks or reads file metadata lazily through one Function0, whose
 * branch is fixed by the kind passed with the source. The class holds no other state. invoke casts
 * source to the type the branch expects and returns the result, boxing primitive results into
 * Object. Cases 0 to 11 are explicit, and any other kind, negative or larger, goes to the wallet
 * branch.
 */
package app.card;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.activity.OperationToolsActivity;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.clean.activity.AppCleanScanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyLuckyDrawView;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.GameBoostDialog;
import com.community.common.views.dialog.MalwareDialogView;
import com.google.android.material.appbar.AppBarLayout;

import app.card2.DiscoverVideoPicBaseCard;
import app.detail2.DetailStartCallback;
import app.garbage.CleanFinishPageView;
import file2.JavaFileEntry;
import logging.Logger2;
import reflection.PropertyRef;
import toast.ToastView;
import wallet.ui.WalletActivityHolder;

import kotlin.jvm.functions.Function0;

public final class LazyBannerFactory implements Function0 {

    /**
     * Chooses the branch in invoke. The default covers every value outside 0 to 11.
     */
    public final int kind;
    public final Object source;

    public LazyBannerFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object target = this.source;
        switch (this.kind) {
            case 0:
                return (AppIconView) ((AppCardView2) target).findViewById(R.id.app_icon);
            case 1:
                // The search starts from the card's root view, so that view must exist before
                // invoke is called.
                return (TextView) ((DiscoverVideoPicBaseCard) target).getCardRootView().findViewById(R.id.tv_top_up_desc);
            case 2:
                // Obtains the view from the activity's static factory rather than by id lookup.
                return OperationToolsActivity.createOperationView((OperationToolsActivity) target);
            case 3: {
                // reading a static field makes sure the class is initialized
                int requestCode = AppCleanScanActivity.REQUEST_CODE;
                return (AppBarLayout) ((AppCleanScanActivity) target).findViewById(R.id.app_bar_layout);
            }
            case 4: {
                return (TextView) ((CmtyLuckyDrawView) target).findViewById(R.id.luck_draw_bottom_title);
            }
            case 5: {
                return (TextView) ((CmtyUserMyPointsInfoView) target).findViewById(R.id.me_my_wallet_dollar);
            }
            case 6:
                return ((GameBoostDialog) target).findViewById(R.id.game_boost_dialog_close);
            case 7:
                return (TextView) ((MalwareDialogView) target).findViewById(R.id.tv_last_scan);
            case 8:
                return (TextView) ((ToastView) target).findViewById(R.id.redeem_result_text);
            case 9:
                return (RecyclerView) ((CleanFinishPageView) target).findViewById(R.id.ad_list_blow);
            case 10: {
                Logger2 logger = AppDetailV2Activity.logger;
                // A new start callback tied to the detail activity is built on each call.
                return new DetailStartCallback((AppDetailV2Activity) target);
            }
            case 11:
                // Returns the file's modification time in milliseconds since the epoch, autoboxed
                // to Long. File.lastModified gives 0 when the file is missing or cannot be read.
                return ((JavaFileEntry) target).file.lastModified();
            default: {
                // Searches through the holder's findRootViewById helper and narrows the result to
                // a ViewGroup.
                return (ViewGroup) ((WalletActivityHolder) target).findRootViewById(R.id.m_wallet_savings_recycler_layout);
            }
        }
    }
}
