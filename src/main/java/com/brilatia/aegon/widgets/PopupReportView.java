/*
 * Shows the state of the current or latest download inside a full-screen dialog and reports
 * impression and click events to DatongTracker. setDeskTopDialog must run before show, or show
 * does nothing. show displays and stretches the dialog, then attaches this view once. It picks a
 * task, fills the widgets through setAppInfo, and then reports impressions. The report builders
 * all start from getPopReportParams and read packageName and awardApp, which setAppInfo sets, so
 * reports sent after it describe the shown task.
 */
package com.brilatia.aegon.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.zendedex.community.R;

import java.util.HashMap;
import java.util.Map;

import app.image.ImageLoader;

public final class PopupReportView extends FrameLayout {
    /**
     * These view fields are never assigned here, so they must be set before setAppInfo runs with a
     * non-null task, because it uses them without null checks.
     */
    public ImageView appIconView;

    public ProgressBar progressBar;
    public TextView statusText;
    public TextView percentText;
    public TextView installText;
    public TextView detailContainer;
    public ImageView statusIcon;
    public Dialog deskTopDialog;
    /**
     * Taken from the task's display info and sent as package_name. It keeps its earlier value when
     * that info is null.
     */
    public String packageName;
    /**
     * Chooses pop_pattern: "2" when true, "1" otherwise.
     */
    public boolean awardApp;
    /**
     * True only after setAppInfo has shown a canceled task. It decides whether the continue button
     * impression is sent.
     */
    public boolean paused;
    /**
     * When true, show, setAppInfo and the three click handlers return at once without doing
     * anything.
     */
    public boolean disabled;

    /**
     * Each builder takes a fresh base map and overwrites report_element and eid, so the maps
     * differ only in those two keys.
     */
    private Map<String, Object> getAppReportParams() {
        Map<String, Object> params = getPopReportParams();
        params.put("report_element", "app");
        params.put("eid", "app");
        return params;
    }

    private Map<String, Object> getCloseButtonParams() {
        Map<String, Object> params = getPopReportParams();
        params.put("report_element", "close_button");
        params.put("eid", "close_button");
        return params;
    }

    private Map<String, Object> getContinueButtonParams() {
        Map<String, Object> params = getPopReportParams();
        params.put("report_element", "continue_button");
        params.put("eid", "continue_button");
        return params;
    }

    private Map<String, Object> getLargeButtonParams() {
        Map<String, Object> params = getPopReportParams();
        params.put("report_element", "large_button");
        params.put("eid", "large_button");
        return params;
    }

    /**
     * A new HashMap is built on each call, so overwriting keys never affects another report. For
     * example, awardApp true with packageName null gives pop_pattern "2" and package_name null.
     */
    private Map<String, Object> getPopReportParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pop_first_type", "1");
        params.put("pop_type", "desk_float_window");
        params.put("report_element", "pop");
        params.put("eid", "pop");
        params.put("package_name", packageName);
        params.put("pop_pattern", awardApp ? "2" : "1");
        return params;
    }

    /**
     * Only reports the click; this method neither dismisses nor hides the dialog.
     */
    public final void onCloseClicked() {
        if (disabled) {
            return;
        }
        DatongTracker.reportEvent("dt_clck", getCloseButtonParams());
    }

    public final void onContinueClicked() {
        if (disabled) {
            return;
        }
        DatongTracker.reportEvent("dt_clck", getContinueButtonParams());
    }

    public final void onLargeButtonClicked() {
        if (disabled) {
            return;
        }
        DatongTracker.reportEvent("dt_clck", getLargeButtonParams());
    }

    /**
     * Shows the popup dialog and then reports the impression events.
     */
    public final void show() {
        // Does nothing until setDeskTopDialog has supplied a dialog.
        if (deskTopDialog == null || disabled) {
            return;
        }
        deskTopDialog.show();
        WindowManager.LayoutParams lp = deskTopDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        deskTopDialog.getWindow().setAttributes(lp);
        // Adds this view only when it has no parent, so repeated show calls don't attach it twice;
        // addView throws for a child that already has a parent.
        if (getParent() == null) {
            LinearLayout containerView = deskTopDialog.findViewById(R.id.container);
            containerView.addView(this);
        }
        // Prefers the task still downloading and falls back to the latest task.
        DownloadTask task = DownloadManager.getInstance(getContext()).getDownloadingTask();
        if (task == null) {
            task = DownloadManager.getInstance(getContext()).getLatestTask();
        }
        // Must run before the reports so that packageName, awardApp and paused describe this task.
        setAppInfo(task);
        // When neither task exists, the dialog stays visible without app info and no impressions
        // are sent.
        if (task != null) {
            DatongTracker.reportEvent("dt_imp", getPopReportParams());
            DatongTracker.reportEvent("dt_imp", getAppReportParams());
            DatongTracker.reportEvent("dt_imp", getCloseButtonParams());
            DatongTracker.reportEvent("dt_imp", getLargeButtonParams());
            if (paused) {
                DatongTracker.reportEvent("dt_imp", getContinueButtonParams());
            }
        }
    }

    public void setAppInfo(DownloadTask task) {
        if (task == null || disabled) return;
        // If the percent has a fraction, the cast drops it. For example, 42.9 shows as 42 on the
        // bar and as "42%".
        progressBar.setProgress((int) task.getDownloadPercent());
        if (task.getSimpleDisplayInfo() != null) {
            ImageLoader.loadWithOptions(getContext(), task.getSimpleDisplayInfo().getIconUrl(), appIconView,
                    ImageLoader.roundedRequestOptions(R.drawable.default_app_icon));
        }
        percentText.setText((int) task.getDownloadPercent() + "%");
        if (task.getSimpleDisplayInfo() != null) {
            packageName = task.getSimpleDisplayInfo().getPackageName();
        }
        awardApp = task.isAwardApp();
        // Cleared on every call, so only the canceled branch below leaves it true.
        paused = false;
        // Success is checked before canceled. Any other state counts as downloading and shows the
        // progress bar, the percent and the details.
        if (task.isSuccess()) {
            progressBar.setVisibility(GONE);
            installText.setVisibility(VISIBLE);
            installText.setText(R.string.click_to_install);
            statusIcon.setImageResource(R.drawable.downloaded_icon);
            percentText.setVisibility(GONE);
            statusIcon.setVisibility(VISIBLE);
            statusText.setText(R.string.downloaded);
            statusText.setTextSize(16);
            detailContainer.setVisibility(GONE);
        } else if (task.isCanceled()) {
            paused = true;
            progressBar.setVisibility(GONE);
            installText.setVisibility(VISIBLE);
            installText.setText(R.string.click_to_continue);
            percentText.setVisibility(GONE);
            statusIcon.setImageResource(R.drawable.click_to_continue);
            statusIcon.setVisibility(VISIBLE);
            statusText.setText(R.string.paused);
            statusText.setTextSize(16);
            detailContainer.setVisibility(GONE);
        } else {
            progressBar.setVisibility(VISIBLE);
            installText.setVisibility(GONE);
            percentText.setVisibility(VISIBLE);
            statusIcon.setVisibility(GONE);
            statusText.setText(R.string.downloading);
            statusText.setTextSize(18);
            detailContainer.setVisibility(VISIBLE);
        }
    }


    public void setDeskTopDialog(Dialog dialog) {
        deskTopDialog = dialog;
    }

    public PopupReportView(Context context) {
        super(context);
    }

}
