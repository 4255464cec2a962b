/*
 * Builds a Kotlin no-argument function from a target object and an integer kind, and invoke()
 * switches on kind to cast target and produce a result. Most kinds return one child view found by
 * resource id, sometimes cast to a concrete widget type such as FrameLayout, ImageView or Button.
 * Kind 3 instead creates a new DownloadEvent.Receiver bound to the activity, with a
 * BaseActivityDownloadListener for that same activity. A kind that does not match the runtime type
 * of target makes the cast throw ClassCastException.
 */
package app.card;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.card.header.AppCardHeader;

import com.brilatia.aegon.app.event.DownloadEvent;
import com.brilatia.aegon.app.newcard.impl.GameModCard2;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.main.base.BaseActivityDownloadListener;
import com.brilatia.aegon.person.activity.InstallRemindActivity;
import com.brilatia.aegon.person.activity.UserHomeActivity;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.clean.activity.CleanMainActivity;
import com.zendedex.community.R;
import com.community.common.login.page.test.LoginTestActivity;
import com.community.common.views.CmtyThirdLoginBindView;
import com.community.common.views.ToolsCardLayout;
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView;

import kotlin.jvm.functions.Function0;

public final class ViewFinder implements Function0 {
    public final int kind;
    public final KeyEvent.Callback target;

    public ViewFinder(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final Object invoke() {
        // The result is built again on each call and not cached, so a view lookup runs every time
        // invoke() is called.
        KeyEvent.Callback callback = this.target;
        switch (kind) {
            case 0:
                // Casting the result to FrameLayout throws if the view with this id has another
                // type. A missing id gives null, which passes the cast.
                return (FrameLayout) ((android.view.View) callback).findViewById(R.id.download_button_container);
            case 1:
                return ((CmtyEmailChangeBindChangeView) callback).findViewById(R.id.codeLayout);
            case 2:
                return (AppIconView) ((GameModCard2) callback).findViewById(R.id.app_icon);
            case 3:
                boolean baseFlag = BaseActivity.DEFAULT_FLAG;
                final BaseActivity baseActivity = (BaseActivity) callback;
                // Calling getClass() on a null reference throws NullPointerException, so a null
                // target fails here before the receiver is built.
                baseActivity.getClass();
                // The activity is passed both to the receiver and to its listener, so both refer
                // to the same instance.
                return new DownloadEvent.Receiver(baseActivity, new BaseActivityDownloadListener(baseActivity));
            case 4:
                return (TextView) ((InstallRemindActivity) callback).findViewById(R.id.fail_description);
            case 5:
                int homeFlag = UserHomeActivity.DEFAULT_FLAG;
                return ((UserHomeActivity) callback).findViewById(R.id.root);
            case 6:
                CleanMainActivity cleanMainActivity = CleanMainActivity.instance;
                return (RecyclerView) ((CleanMainActivity) callback).findViewById(R.id.clean_item_list);
            case 7:
                int bindState = CmtyThirdLoginBindView.DEFAULT_STATE;
                return ((CmtyThirdLoginBindView) callback).findViewById(R.id.btnBind);
            case 8:
                return (ImageView) ((ToolsCardLayout) callback).findViewById(R.id.m_tools_card_bg);
            case 9:
                // Case 9 accepts any View as target, not a specific subclass.
                return (ImageView) ((View) callback).findViewById(R.id.item_welfare_task_icon);
            case 10:
                int loginState = LoginTestActivity.INITIAL_STATE;
                return (Button) ((LoginTestActivity) callback).findViewById(R.id.login_with_activity_btn);
            // Any kind outside 0 to 10 lands here and expects an AppCardHeader.
            default:
                return (TextView) ((AppCardHeader) callback).findViewById(R.id.more_tv);
        }
    }
}
