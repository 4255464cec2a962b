/*
 * Dispatches on a fixed selector to fetch a child view from the stored target, build a new object
 * for it, or start a background install. Only selector 7 has side effects: it marks the pending
 * install request silent, builds the installer and runs it, and it tolerates a missing request.
 * Selectors without a case fall through to the default branch, which wraps a pre-register download
 * button in a new click handler.
 */
package app.card;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.download.DefaultPreRegisterClickHandler;
import com.brilatia.aegon.app.newcard.impl.GameModCard2;
import com.brilatia.aegon.person.activity.UserHomeActivity;
import com.brilatia.aegon.widgets.CompatScrollView;
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadButton;
import com.brilatia.aegon.widgets.textview.RoundFrameLayout;
import com.brilatia.clean.activity.CleaningActivity;
import com.brilatia.clean.activity.VideoImageCleanFileListActivity;
import com.brilatia.components.xinstaller.BackgroundInstaller;
import com.brilatia.components.xinstaller.XInstaller;
import com.zendedex.community.R;
import com.community.common.login.LoginCallback;
import com.community.common.login.page.LoginActivity;
import com.community.common.views.CmtyTimeLimitTaskView;
import com.community.common.views.dialog.RedeemCodeDialog;
import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView;
import com.community.main.me.vip.VipMilestoneNoticeDialog;
import file2.FileEntry;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageViewLazyGetter implements Function0 {
    public final int selector;
    /**
     * Cast in each branch; selector 13 needs a Context and the default branch a
     * PreRegisterDownloadButton.
     */
    public final Object target;

    public PageViewLazyGetter(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.target;
        switch (this.selector) {
            case 0:
                return (TextView) ((OmtAppBarView) obj).findViewById(R.id.download_count_tv);
            case 1:
                return (EditText) ((CmtyEmailChangeBindLoginView) obj).findViewById(R.id.etPassword);
            case 2:
                return ((GameModCard2) obj).findViewById(R.id.external_sign);
            case 3:
                int userHomeFlag = UserHomeActivity.DEFAULT_FLAG;
                // Returns null when the layout has no scroll_view id, because findViewById does
                // not throw.
                return (CompatScrollView) ((UserHomeActivity) obj).findViewById(R.id.scroll_view);
            case 5:
                List<? extends FileEntry> list = CleaningActivity.pendingFiles;
                return (FrameLayout) ((CleaningActivity) obj).findViewById(R.id.garbage_clean_finish_page_container);
            case 6:
                List<? extends File> fileList = VideoImageCleanFileListActivity.cleanFiles;
                return (RoundFrameLayout) ((VideoImageCleanFileListActivity) obj).findViewById(R.id.garbage_clean_layout);
            case 7:
                // The request may be null; then no flag is set, nothing is built and the branch
                // still returns Unit.
                XInstaller.Builder builder = ((BackgroundInstaller) obj).installRequest;
                if (builder != null) {
                    // Set on the builder before build() is called, so the installer is created
                    // with silent install enabled.
                    builder.silentInstall = true;
                }
                XInstaller build = builder != null ? builder.build() : null;
                if (build != null) {
                    // Runs the task only when build() returned a non-null installer.
                    build.runInstallTask();
                }
                return Unit.INSTANCE;
            case 9:
                LoginCallback loginCallback = LoginActivity.loginCallback;
                return ((LoginActivity) obj).findViewById(R.id.huawei_login);
            case 10:
                return (TextView) ((CmtyTimeLimitTaskView) obj).findViewById(R.id.my_point_formula);
            case 11:
                return (TextView) ((RedeemCodeDialog) obj).findViewById(R.id.redeem_game);
            case 12:
                return ((VipMilestoneNoticeDialog) obj).findViewById(R.id.vip_milestone_btn_shine);
            case 13:
                // A new, unattached TextView on each call, created with the target as its Context.
                return new TextView((Context) obj);
            default:
                int buttonFlag = PreRegisterDownloadButton.ZERO;
                // The handler receives both the button's own context and the button itself, and a
                // new handler is created on each call.
                return new DefaultPreRegisterClickHandler(((PreRegisterDownloadButton) obj).getMContext(), (PreRegisterDownloadButton) obj);
        }
    }
}
