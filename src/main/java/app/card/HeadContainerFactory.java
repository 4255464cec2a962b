/*
 * Resolves header and container views, or builds an adapter, on demand through the Kotlin
 * Function0 interface, with the stored kind picking the branch. invoke reads the source once,
 * casts it per branch and returns the lookup result directly. Each call therefore repeats the
 * search and can return null when the id is not in the current hierarchy. Cases 0 to 10 are
 * explicit, and every other kind, including negatives, is treated as a login test activity.
 */
package app.card;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatia.aegon.app.newcard.impl.ExclusiveCard;
import com.brilatia.clean.activity.AppCleanScanActivity;
import com.brilatia.clean.activity.VideoCleanActivity;
import com.zendedex.community.R;
import com.community.common.login.page.EmailVerificationActivity;
import com.community.common.login.page.test.LoginTestActivity;
import com.community.common.views.CmtyPointTaskTipView;
import com.community.common.views.IconViewHolder;
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog;

import app.card.nogames.NoPlayingGamesCard;
import app.bigfile.clean.GarbageTreeAdapter;
import app.ad.nativecard.AppUpdateAdView;
import app.wallet.order.OrderResultDialog;
import logging.Logger2;

import kotlin.jvm.functions.Function0;

public final class HeadContainerFactory implements Function0 {

    /**
     * Branch selector. It must agree with the runtime type of source, or the cast in invoke
     * throws.
     */
    public final int kind;
    public final Object source;

    public HeadContainerFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object target = this.source;
        switch (this.kind) {
            case 0:
                return (TextView) ((AppCardTagView) target).findViewById(R.id.version_tv);
            case 1:
                // This branch, like several others here, returns the found View without a
                // narrowing cast, leaving the caller to treat it as a generic View.
                return ((ExclusiveCard) target).findViewById(R.id.blow_root);
            case 2: {
                // reading a static field makes sure the class is initialized
                int requestCode = AppCleanScanActivity.REQUEST_CODE;
                // Creates a new adapter for the scan activity on every call, so how many adapters
                // exist depends on how often the holder of this function invokes it.
                return new GarbageTreeAdapter((AppCleanScanActivity) target);
            }
            case 3: {
                int requestCode = VideoCleanActivity.REQUEST_CODE;
                return (ViewGroup) ((VideoCleanActivity) target).findViewById(R.id.video_clean_container);
            }
            case 4: {
                Logger2 logger = EmailVerificationActivity.logger;
                return ((EmailVerificationActivity) target).findViewById(R.id.back_iv);
            }
            case 5: {
                return (TextView) ((CmtyPointTaskTipView) target).findViewById(R.id.point_task_point);
            }
            case 6:
                // The holder is not searched directly; the lookup starts at its rootView field,
                // which must be set before invoke runs.
                return (ImageView) ((IconViewHolder) target).rootView.findViewById(R.id.rule_icon);
            case 7:
                return ((VipExclusiveGiftNoticeDialog) target).findViewById(R.id.vip_exclusive_gift_head);
            case 8:
                return (ImageView) ((NoPlayingGamesCard) target).findViewById(R.id.down_sub_icon_2);
            case 9:
                return (TextView) ((OrderResultDialog) target).findViewById(R.id.m_amount_received_end);
            case 10:
                return (ViewGroup) ((AppUpdateAdView) target).findViewById(R.id.install_btn_container);
            default: {
                // Default for every kind outside 0 to 10.
                return ((LoginTestActivity) target).findViewById(R.id.copy_token);
            }
        }
    }
}
