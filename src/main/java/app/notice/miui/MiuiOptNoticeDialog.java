/*
 * Bottom-placed notice dialog fragment tied to one package name. onCreate resolves that name, and
 * onCreateView then inflates the layout, reports an impression for the panel, and sets
 * HelpButtonClickListener on the help view. onStart sizes and places the window, and onDestroyView
 * clears the dialog's messages and shuts down the executor. The name must be resolved before
 * onCreateView, because the report parameters read it there.
 */
package app.notice.miui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ReportParamMap;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;

import fentatia.FragmentHooks;
import fentatia.HookedDialogFragment;

import logging.Logger2;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * MIUI 优化提示弹窗，从屏幕底部弹出，并提供帮助按钮。
 */
public class MiuiOptNoticeDialog extends HookedDialogFragment {
    public static final Logger2 LOG = new Logger2("MIUIOptNoticeDialogLog");
    /**
     * The empty default only holds when neither source is read. Bundle.getString returns null when
     * the key is absent, so arguments without the key set this to null.
     */
    public String packageName = "";
    public final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);

    public MiuiOptNoticeDialog() {
        setStyle(2, getTheme());
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Saved state takes precedence over arguments when it holds the key; otherwise the
        // arguments are read.
        if (bundle != null && bundle.containsKey("package_name")) {
            this.packageName = bundle.getString("package_name");
        } else {
            if (getArguments() != null) {
                this.packageName = getArguments().getString("package_name");
            }
        }
        LOG.d("miui opt dialog get package name: {}", this.packageName);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View inflate = inflater.inflate(R.layout.dialog_miui_opt_noitce, container, false);
        // One parameter map serves both the panel impression and the help view binding, so both
        // carry the same pop type, package name and scene.
        HashMap m = ReportParamMap.g("pop_type", "xiaomi_miui_hint_pop");
        m.put("related_package_name", this.packageName);
        m.put("scene", 6008L);
        View mViewMiuiOptNoticePanel = inflate.findViewById(R.id.ll_noitce_panel);

        DatongTracker.bindElement(mViewMiuiOptNoticePanel, "pop", false);
        DatongTracker.reportEvent("imp", mViewMiuiOptNoticePanel, m, null);

        View viewNoticeHelp = inflate.findViewById(R.id.tv_miui_opt_notice_help);
        DatongTracker.bindElementWithParams(viewNoticeHelp, "help_button", m, false);

        viewNoticeHelp.setOnClickListener(
                new HelpButtonClickListener(MiuiOptNoticeDialog.this)
        );

        FragmentHooks.onFragmentViewCreated(this, inflate);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clearing both messages stops the dialog from holding Message objects to send on
            // cancel or dismiss after the view is gone.
            dialog.setCancelMessage(null);
            dialog.setDismissMessage(null);
        }
        // After shutdown, the executor accepts no new tasks.
        this.scheduledExecutor.shutdown();
    }

    // 校准弹窗位置到底部, 且宽为屏幕宽
    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        FragmentActivity activity = getActivity();
        // Layout is applied only while both the dialog and the host activity exist; otherwise
        // onStart does nothing more.
        if (dialog != null && activity != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Assigning this value replaces every flag already set on the window rather than
                // adding to them.
                attributes.flags = 8;
                attributes.width = -1;
                attributes.height = -2;
                attributes.gravity = 80;
                attributes.y = AttrUtils.contextDpToPx(getContext(), 60.0F);
                window.setAttributes(attributes);
            } else {
                // With no window, the layout cannot be applied and the dialog is dismissed instead.
                dismissAllowingStateLoss();
            }
        }
    }
}
