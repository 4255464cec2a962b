/*
 * Works as a lazy getter for one view or adapter of a screen, using an integer code to pick the
 * host type the stored target is cast to and the resource id to look up. Each invoke repeats the
 * lookup rather than caching it, so the caller decides whether to keep the result. Most codes
 * return findViewById's result, which is null when the id is absent from the host's current
 * layout.
 */
package app.community.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.soltezo.ui.BaseSolteZoView;
import app.playinggames.AppListCard;
import app.playinggames.PlayingGamesEntryAdapter;

import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity;
import com.brilatia.clean.activity.AppCleanActivity;
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity;
import com.brilatia.clean.quickclean.QuickCleanGuideView;
import com.zendedex.community.R;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.CmtyEmailLoginDialog;
import com.community.common.views.emaillogin.CmtySettingPasswordView;
import com.community.notice.NewUserSignInSuccessNoticeActivity;

import kotlin.jvm.functions.Function0;

public final class ViewFinder implements Function0 {
    public final int type;

    /**
     * Typed as KeyEvent.Callback, a supertype shared by activities, dialogs and views, so one
     * field can hold any of the hosts below.
     */
    public final KeyEvent.Callback target;

    public ViewFinder(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KeyEvent.Callback obj = this.target;
        switch (this.type) {
            case 1:
                return ((CleanDebugSettingActivity) obj).findViewById(R.id.appUpdateCountEt);
            case 3:
                return ((DuplicateImageCleanFileListActivity) obj).findViewById(R.id.tool_bar);
            case 2:
                return ((AppCleanActivity) obj).findViewById(R.id.tool_bar);
            case 8:
                return ((BaseSolteZoView) obj).findViewById(R.id.game_booster_title);
            case 9:
                // Code 9 creates a new adapter on each call instead of looking one up, wiring its
                // click handler to the card's handleClick method, which takes an int.
                return new PlayingGamesEntryAdapter(new AppListCard.ReceiverClickHandler(1, (AppListCard) obj, AppListCard.class, "handleClick", "handleClick(I)V", 0));
            case 7:
                return ((NewUserSignInSuccessNoticeActivity) obj).findViewById(R.id.tv_icon_num);
            case 6:
                return ((CmtyEmailLoginDialog) obj).findViewById(R.id.close);
            case 0:
                return ((CmtySettingPasswordView) obj).findViewById(R.id.repeat_ivClear);
            case 5:
                CmtyUserMyPointsInfoView pointsView = (CmtyUserMyPointsInfoView) obj;
                return (TextView) pointsView.findViewById(R.id.m_wallet_welfare_text);
            case 4:
                return ((View) obj).findViewById(R.id.swell_box_desc);
            // Codes not listed, including negatives and values above 9, treat the target as a
            // QuickCleanGuideView.
            default:
                return ((QuickCleanGuideView) obj).findViewById(R.id.quick_clean_guide_skip);
        }
    }
}
