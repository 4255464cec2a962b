/*
 * Resolves a value for a stored target according to a fixed selector: most branches return a child
 * view by id, while others call static factory helpers, a configurator method, or a file's write
 * check. The return type is Object, so callers must cast the result to what their selector
 * produces, such as a RecyclerView for selector 0 or a Boolean for selector 10.
 */
package app.card;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.card2.DiscoverVideoPicBaseCard;
import app.garbage.GarbageCleanResultViewWithAd;
import com.brilatia.aegon.app.activity.OperationToolsActivity;
import com.brilatia.aegon.person.activity.AvatarPreviewActivity;
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity;
import com.brilatia.aegon.wallet.view.TipsPopupImagerView;
import com.zendedex.community.R;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.dialog.CoinGuideDialog;
import com.community.common.views.dialog.MalwareDialogView;
import com.vk.id.network.http.ssl.SSLConfigurator;
import file2.JavaFileEntry;

import kotlin.jvm.functions.Function0;

public final class MixedLazyResolver implements Function0 {
    public final int selector;
    public final Object target;

    public MixedLazyResolver(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object findViewById;
        Object obj = this.target;
        switch (this.selector) {
            case 0:
                return (RecyclerView) ((AppCardView2) obj).findViewById(R.id.tag_flow_layout);
            case 1:
                // Looks inside the card's root view, not the card object.
                return (TextView) ((DiscoverVideoPicBaseCard) obj).getCardRootView().findViewById(R.id.tv_discover_video_app_score);
            case 2:
                // Builds the list through a static helper that takes the activity, rather than
                // finding an existing view.
                return OperationToolsActivity.createToolsList((OperationToolsActivity) obj);
            case 3:
                int avatarFlag = AvatarPreviewActivity.DEFAULT_FLAG;
                return ((AvatarPreviewActivity) obj).findViewById(R.id.btnSave);
            case 4:
                int pushFlag = PushDataGenerateActivity.DEFAULT_ZERO;
                findViewById = ((PushDataGenerateActivity) obj).findViewById(R.id.content_et);
                return (EditText) findViewById;
            case 5:
                findViewById = ((CmtyUserMyPointsInfoView) obj).findViewById(R.id.m_wallet_secure_logo_start);
                return (ImageView) findViewById;
            case 6:
                return ((CoinGuideDialog) obj).findViewById(R.id.light);
            case 7:
                return (LinearLayout) ((MalwareDialogView) obj).findViewById(R.id.ll_item_spyware);
            case 8:
                return (RecyclerView) ((GarbageCleanResultViewWithAd) obj).findViewById(R.id.garbage_result_ad_rv);
            case 9:
                return SSLConfigurator.a((SSLConfigurator) obj);
            case 10:
                // canWrite() is rechecked against the file system on every call, and the primitive
                // result is boxed to Boolean to fit the Object return type.
                return ((JavaFileEntry) obj).file.canWrite();
            default:
                // Selectors outside 0 to 10 reach this branch and need a TipsPopupImagerView
                // target; the popup window comes from its static factory.
                return TipsPopupImagerView.createPopupWindow((TipsPopupImagerView) obj);
        }
    }
}
