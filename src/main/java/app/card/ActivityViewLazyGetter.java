/*
 * Resolves one value on demand for a stored target: depending on the fixed selector, invoke()
 * either looks up a child view by id in a card, activity, dialog or adapter, or runs a short state
 * change and returns Unit.INSTANCE. Each instance pairs one target with one selector, so one class
 * serves many unrelated call sites. The target's runtime type must match the cast for its
 * selector, otherwise invoke() throws ClassCastException.
 */
package app.card;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.card2.DiscoverVideoPicBaseCard;
import app.card.nogames.NoPlayingGamesCard;
import com.brilatia.aegon.app.activity.OperationToolsActivity;
import com.brilatia.aegon.person.activity.EditEmailActivity;
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.wallet.viewmode.WalletSavingsViewMode;
import com.brilatia.aegon.wallet.view.WalletCardView;
import com.brilatia.aegon.widgets.textview.RoundLinearLayout;
import com.brilatia.clean.activity.AppCleanScanActivity;
import com.brilatia.clean.activity.QuickCleanActivity;
import com.brilatia.clean.notification.NotificationCleanActivity;
import com.zendedex.community.R;
import com.community.common.login.page.EmailBindActivity;
import com.community.common.views.dialog.CoinGuideDialog;
import com.community.main.CommunityMainActivity;
import com.community.main.me.MePointsAdapter;
import com.community.main.me.PointsScrollListener;
import clean.quickclean.QuickCleanViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityViewLazyGetter implements Function0 {
    /**
     * Chosen at construction and never changed, so repeated invoke() calls on one instance always
     * take the same branch.
     */
    public final int selector;
    /**
     * Held as Object and cast in each branch; for example selector 12 casts it to
     * CommunityMainActivity and returns its search_rll layout.
     */
    public final Object target;

    public ActivityViewLazyGetter(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.target;
        switch (this.selector) {
            case 0:
                // findViewById returns null when the id is absent from the hierarchy, and casting
                // null succeeds, so a missing view reaches the caller as null rather than as an
                // exception.
                return ((AppCardView2) obj).findViewById(R.id.app_bottom_info_root);
            case 1:
                // Searches the card's root view rather than the card object itself.
                return (TextView) ((DiscoverVideoPicBaseCard) obj).getCardRootView().findViewById(R.id.tv_discover_video_app_download_num);
            case 2:
                return OperationToolsActivity.createToolsHeader((OperationToolsActivity) obj);
            case 3:
                int editEmailFlag = EditEmailActivity.DEFAULT_FLAG;
                return (TextView) ((EditEmailActivity) obj).findViewById(R.id.edit_button);
            case 5:
                int pushFlag = PushDataGenerateActivity.DEFAULT_ZERO;
                return (RadioButton) ((PushDataGenerateActivity) obj).findViewById(R.id.push_style_normal_rb);
            case 6:
                ((WalletSavingsViewMode) obj).getLoadingLiveData().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                int scanFlag = AppCleanScanActivity.DEFAULT_FLAG;
                AppCleanScanActivity appCleanScanActivity = (AppCleanScanActivity) obj;
                // Recomputes the total from the adapter's current selection on each call, so the
                // displayed size follows whatever is checked at that moment.
                appCleanScanActivity.updateSelectedSize(appCleanScanActivity.getRubbishAdapter().getSelectedSize());
                return Unit.INSTANCE;
            case 8:
                QuickCleanActivity quickCleanActivity = (QuickCleanActivity) obj;
                // Steps run in this order: mark the guide finished, report the page with an empty
                // attribute map, log, reset the preview model, then unlock swiping.
                quickCleanActivity.guideCompleted = true;
                DatongTracker.reportPage(quickCleanActivity, "cleaning_detial_page", "cleaning_detial_page", new LinkedHashMap());
                quickCleanActivity.reportPageView();
                com.google.android.gms.measurement.internal.z0_2.b("QuickCleanActivityLog", "\u5173\u95ed\u5f15\u5bfc.");
                QuickCleanViewModel cleanViewModel = quickCleanActivity.getCleanViewModel();
                // Position goes back to 0 before the preview list is published, and the status
                // list is then replaced with a fresh empty list.
                cleanViewModel.currentPosition = 0;
                cleanViewModel.publishImageList(cleanViewModel.loadPreviewFragments());
                cleanViewModel.statusLiveData.setValue(new ArrayList());
                // Paging is re-enabled only after the model state has been reset.
                quickCleanActivity.getViewPager().setNoScroll(false);
                return Unit.INSTANCE;
            case 9:
                int notificationFlag = NotificationCleanActivity.DEFAULT_FLAG;
                return (TextView) ((NotificationCleanActivity) obj).findViewById(R.id.select_all_tv);
            case 10:
                int emailBindFlag = EmailBindActivity.DEFAULT_FLAG;
                return (EditText) ((EmailBindActivity) obj).findViewById(R.id.email_address_et);
            case 11:
                return (TextView) ((CoinGuideDialog) obj).findViewById(R.id.formula);
            case 12:
                return (RoundLinearLayout) ((CommunityMainActivity) obj).findViewById(R.id.search_rll);
            case 13:
                MePointsAdapter mePointsAdapter = (MePointsAdapter) obj;
                // getClass() throws NullPointerException on a null adapter, so a null target fails
                // here rather than inside the listener.
                mePointsAdapter.getClass();
                // A new listener is built on every call; nothing here caches it.
                return new PointsScrollListener(mePointsAdapter);
            case 14:
                return (TextView) ((NoPlayingGamesCard) obj).findViewById(R.id.card_title_main);
            default:
                // Any selector without its own case, including negative ones, ends here and needs
                // a WalletCardView target.
                return ((WalletCardView) obj).findViewById(R.id.id_wallet_secure_layout);
        }
    }
}
