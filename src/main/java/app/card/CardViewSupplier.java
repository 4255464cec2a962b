/*
 * Switches on an integer code to act as one of several Function0 bodies over a single stored
 * target. Besides child-view lookups, some codes delegate to factory methods
 * (OperationToolsActivity.createContent, ToolsCard.createLogger), some wrap the target in a new
 * ContextBinder, and some perform a side effect and return Unit. The type of the returned Object
 * therefore varies with the code, and callers must cast it to what that code produces.
 */
package app.card;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.activity.OperationToolsActivity;
import com.brilatia.aegon.wallet.view.WalletCardView;
import com.brilatia.aegon.wallet.viewmode.WalletTopUpListViewModel;
import com.brilatia.aegon.widgets.button.DownloadEntryView;
import com.zendedex.community.R;
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard;
import com.community.common.login.page.EmailBindActivity;
import com.community.common.views.RedeemCardView;
import com.community.common.views.dialog.CoinGuideDialog;
import com.community.common.views.downloadbutton.CommunityDownloadButton;
import com.community.main.CommunityMainActivity;

import app.card2.DiscoverVideoPicBaseCard;
import app.card.header.ContextBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import app.manage.ad.AppManageEmptyView;
import app.card.nogames.NoPlayingGamesCard;
import app.card6.ToolsCard;
import wallet.ui.WalletActivityHolder;

public final class CardViewSupplier implements Function0 {
    // Selects which value invoke() produces.
    public final int type;
    /**
     * Cast in invoke() to whatever the chosen case needs: a View subclass, an activity, a Context,
     * a view model or a card. A mismatch throws ClassCastException.
     */
    public final Object target;

    public CardViewSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return (TextView) ((AppCardView2) obj).findViewById(R.id.ad_tag_tv);
            case 1:
                return (CommunityDownloadButton) ((DiscoverVideoPicBaseCard) obj).getCardRootView().findViewById(R.id.db_discover_video_download);
            case 2:
                return OperationToolsActivity.createContent((OperationToolsActivity) obj);
            case 3:
                // Builds a new ContextBinder on each call, so this case never returns a shared
                // instance.
                return new ContextBinder((Context) obj);
            case 5:
                WalletTopUpListViewModel walletTopUpListViewModel = (WalletTopUpListViewModel) obj;
                // The value is pushed only for page 0. Other pages return Unit without touching
                // the live data.
                if (walletTopUpListViewModel.getPage() == 0) {
                    // getRechargeOrderLiveData().getValue() is itself a MutableLiveData here, so
                    // the inner holder is the one that receives FALSE. LiveData.setValue must run
                    // on the main thread.
                    androidx.lifecycle.MutableLiveData liveData = walletTopUpListViewModel.getRechargeOrderLiveData().getValue();
                    Boolean bool = Boolean.FALSE;
                    liveData.setValue(bool);
                }
                return Unit.INSTANCE;
            // Only writes a log line through the card's logger field and changes nothing else.
            case 6:
                ((UnBindBrawlStarsCard) obj).logger.info("updateBg: no bg");
                return Unit.INSTANCE;
            case 7:
                int flag = EmailBindActivity.DEFAULT_FLAG;
                return ((EmailBindActivity) obj).findViewById(R.id.confirm_button);
            case 8:
                return (ImageView) ((RedeemCardView) obj).findViewById(R.id.point_redeem_item_pic1);
            case 9:
                return (TextView) ((CoinGuideDialog) obj).findViewById(R.id.formula_end);
            case 10:
                return (DownloadEntryView) ((CommunityMainActivity) obj).findViewById(R.id.download_mv);
            case 11:
                return (Button) ((AppManageEmptyView) obj).findViewById(R.id.load_failed_refresh_button);
            case 12:
                return (TextView) ((NoPlayingGamesCard) obj).findViewById(R.id.card_sub_title);
            case 13:
                // Uses the holder's own findRootViewById instead of findViewById, so the search
                // scope is whatever that method covers.
                return (RecyclerView) ((WalletActivityHolder) obj).findRootViewById(R.id.m_wallet_savings_recycler);
            case 14:
                return (ImageView) ((WalletCardView) obj).findViewById(R.id.m_wallet_secure_logo_start);
            // Type 4 has no case, so it lands here along with every value above 14 and every
            // negative one, and all of them need a ToolsCard target. Each call returns whatever
            // createLogger() produces.
            default:
                return ((ToolsCard) obj).createLogger();
        }
    }
}
