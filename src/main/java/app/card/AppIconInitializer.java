/*
 * Bundles many unrelated lazy lookups into one Kotlin Function0 and picks one by the integer kind
 * given at construction. The constructor stores a target object and a selector. Each invoke call
 * casts the target to the type that selector expects. It then returns a child view found by
 * resource id, a newly built helper object, or a file length. The cast happens only inside invoke,
 * so a source that does not match its kind fails with a ClassCastException at the first call, not
 * at construction. Nothing is cached here, so a caller that wants one instance must keep the first
 * result itself.
 */
package app.card;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brilatia.aegon.app.activity.OperationToolsActivity;
import com.brilatia.aegon.garbage.view.GarbageSizeView;
import com.brilatia.aegon.pages.views.BearIpAnimationView;
import com.brilatia.aegon.person.activity.AvatarPreviewActivity;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity.SharedElementCallbackImpl;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.clean.activity.AppCleanScanActivity;
import com.brilatia.clean.activity.QuickCleanActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.MalwareDialogView;
import com.facebook.drawee.view.SimpleDraweeView;

import app.card2.DiscoverVideoPicBaseCard;
import app.garbage.CleanFinishPageView;
import file2.JavaFileEntry;
import logging.Logger2;
import reflection.PropertyRef;
import toast.RedeemSuccessToastView;
import wallet.ui.KeyboardVisibilityListener;
import wallet.ui.WalletActivityHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class AppIconInitializer implements Function0 {

    /**
     * Selects the branch of invoke. Any value not matched by cases 0 to 12 falls through to the
     * default branch, which expects a WalletActivityHolder.
     */
    public final int kind;
    /**
     * Receiver of the lookup. Its runtime type must match what the chosen kind casts it to.
     */
    public final Object source;

    public AppIconInitializer(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object target = this.source;
        switch (this.kind) {
            case 0:
                return (TextView) ((AppCardView2) target).findViewById(R.id.comment_count_tv);
            case 1:
                // The search starts from the card's root view rather than the card itself, so
                // getCardRootView must return a non-null view by the time invoke runs.
                return (AppIconView) ((DiscoverVideoPicBaseCard) target).getCardRootView().findViewById(R.id.aiv_discover_video_app_icon);
            case 2:
                // Delegates to the activity's static factory instead of a findViewById lookup.
                return OperationToolsActivity.createOperationList((OperationToolsActivity) target);
            case 3: {
                // reading a static field makes sure the class is initialized
                int requestCode = AvatarPreviewActivity.REQUEST_CODE;
                return (ImageView) ((AvatarPreviewActivity) target).findViewById(R.id.ivPreview);
            }
            case 4: {
                int requestCode = AppCleanScanActivity.DEFAULT_FLAG;
                return (GarbageSizeView) ((AppCleanScanActivity) target).findViewById(R.id.garbage_size);
            }
            case 5: {
                List cleanItems = QuickCleanActivity.imagePathList;
                return (Toolbar) ((QuickCleanActivity) target).findViewById(R.id.tool_bar);
            }
            case 6: {
                return (TextView) ((CmtyUserMyPointsInfoView) target).findViewById(R.id.me_my_wallet_local);
            }
            case 7:
                return (LinearLayout) ((MalwareDialogView) target).findViewById(R.id.ll_item_virus);
            case 8:
                return (TextView) ((RedeemSuccessToastView) target).findViewById(R.id.redeem_point_text);
            case 9:
                return (LinearLayout) ((CleanFinishPageView) target).findViewById(R.id.garbage_clean_result);
            case 10: {
                int defaultStyle = BearIpAnimationView.DEFAULT_STATE;
                return (SimpleDraweeView) ((BearIpAnimationView) target).findViewById(R.id.id_image);
            }
            case 11: {
                Logger2 logger = AppDetailV2Activity.logger;
                // A fresh callback bound to the detail activity is built on each invoke, so
                // repeated calls give distinct instances.
                return new SharedElementCallbackImpl((AppDetailV2Activity) target);
            }
            case 12:
                // Boxes the byte length of the entry's file as a Long. File.length returns 0 for a
                // missing file, so a missing file looks the same as an empty one.
                return Long.valueOf(((JavaFileEntry) target).file.length());
            default: {
                // Reached for kind 13 and also for any negative or larger kind, so a wrong
                // selector surfaces as a cast failure against WalletActivityHolder.
                return new KeyboardVisibilityListener((WalletActivityHolder) target);
            }
        }
    }
}
