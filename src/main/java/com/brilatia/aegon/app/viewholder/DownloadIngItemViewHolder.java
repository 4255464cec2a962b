/*
 * Binds one download task to a row of the download list: title and icon, a status line and
 * progress bar chosen from the task state, a download button, and an options popup. bindData reads
 * the task's display info, asset and parsed digest. It then decides the installed state through
 * InstalledAppManager, fills stat info for the task and the button, and finally picks one status
 * branch. Tracking custom data attached to the root view supplies getSourceType and the push type
 * for both stat objects. The constructor must run first, since it looks up every child view and
 * registers the report views' element ids.
 */
package com.brilatia.aegon.app.viewholder;

import android.content.Context;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;

import com.brilatia.aegon.app.adapter.DownloadMultipleItemAdapter;
import com.brilatia.aegon.app.appmanager.AppInfo;
import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.app.model.Asset;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.download.DownloadButton;
import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.download.HollowDownloadButton;
import com.brilatia.aegon.pages.MultiActionClickListener;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.NetworkUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;

import app.analytics.AnalyticsLogger;

import tracking.ClickTracker;

import app.booster.task.InstalledAppManager;

import app.listeners.ThrottledClickListener;

import logging.Logger2;

import java.util.Map;

import params.SearchParams;

import download.MenuItemClickListener;

/**
 * Every view field is looked up once in the constructor and reused on each bind, so bindData must
 * reset every visibility and text it touches when a row is rebound.
 */
public class DownloadIngItemViewHolder extends BaseViewHolder {
    public final AppCompatImageButton optionButton;
    public final Context context;
    public final TextView downloadSpeedTextView;
    public final TextView downloadStatusTextView;
    public final AppIconView iconImageView;
    public final View rootView;
    public final ProgressBar progressBar;
    public final HollowDownloadButton downloadButton;
    /**
     * In this class, this view and the three report views below serve only as targets for
     * DatongTracker events; their element ids are set in the constructor.
     */
    public final View downloadOptionList;
    public final View installObbReportView;
    public final View installApkReportView;
    public final LinearLayout infoView;
    public final TextView titleTextView;
    public final Button historyButton;
    public final View deleteReportView;
    public final DownloadManager downloadManager;
    public final AppCompatImageView bottomEmptyView;

    public static final Logger2 log = new Logger2("DownloadIngItemViewHolderLog");

    public DownloadIngItemViewHolder(View itemView, DownloadManager downloadManager) {
        super(itemView);
        rootView = itemView;
        this.downloadManager = downloadManager;

        context = itemView.getContext();

        titleTextView = itemView.findViewById(R.id.title_text_view);
        iconImageView = itemView.findViewById(R.id.icon_image_view);
        downloadSpeedTextView = itemView.findViewById(R.id.download_status_speed_text_view);
        downloadStatusTextView = itemView.findViewById(R.id.download_status_text_view);
        optionButton = itemView.findViewById(R.id.download_ing_option_ib);
        progressBar = itemView.findViewById(R.id.download_progress_bar);
        downloadButton = itemView.findViewById(R.id.download_button);
        infoView = itemView.findViewById(R.id.info_view);
        historyButton = itemView.findViewById(R.id.download_history_enter);
        bottomEmptyView = itemView.findViewById(R.id.download_bottom_empty);
        downloadOptionList = itemView.findViewById(R.id.app_download_option_list);
        // Registering element ids here lets the reportEvent calls in the option click attribute
        // clicks and impressions to these views.
        DatongTracker.setElementId(downloadOptionList, "app_download_option_list");
        installObbReportView = itemView.findViewById(R.id.app_download_install_OBB_report);
        DatongTracker.setElementId(installObbReportView, "app_download_install_OBB");
        installApkReportView = itemView.findViewById(R.id.app_download_install_apk_report);
        DatongTracker.setElementId(installApkReportView, "app_download_install_apk");
        deleteReportView = itemView.findViewById(R.id.app_download_delete_report);
        DatongTracker.setElementId(deleteReportView, "app_download_delete");

    }

    /**
     * Reads the value under source_type from the tracking custom data on the root view. It returns
     * 0 when there is no data, no such key, or the value is not an Integer, so a Long 3L or a
     * String "3" also gives 0.
     */
    public final int getSourceType() {
        Map dTCustomData = DatongTracker.getCustomData(rootView);
        if (dTCustomData != null && dTCustomData.containsKey("source_type")) {
            Object o = dTCustomData.get("source_type");
            if (o instanceof Integer) {
                return (int) o;
            }
        }
        return 0;
    }


    /**
     * The adapter must be non-null because its item count is read before any listener is built. A
     * null task returns at once and leaves every view as it was.
     */
    public final void bindData(final DownloadMultipleItemAdapter adapter, final int position, final DownloadTask task, boolean needHistoryButton) {
        if (task == null) {
            return;
        }

        // Stays false when the task yields no digest, so such a row can never show as installed.
        final boolean[] isInstalled = {false};
        final Asset asset = task.getAsset();
        final SimpleDisplayInfo displayInfo = task.getSimpleDisplayInfo();
        final AppDigest appDigest = AppDigest.parse(task.getUserData());
        // Uses the holder's current adapter position, not the position argument, to find the last
        // row. With 5 items, only position 4 shows the history entry (when requested) and sets the
        // bottom spacer to INVISIBLE so it still takes space; every other row collapses it with
        // GONE.
        boolean isLastItem = getAdapterPosition() == adapter.getItemCount() - 1;
        historyButton.setVisibility(needHistoryButton && isLastItem ? View.VISIBLE : View.GONE);
        bottomEmptyView.setVisibility(isLastItem ? View.INVISIBLE : View.GONE);
        historyButton.setOnClickListener(new MultiActionClickListener(this, 4));
        View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // click tracking hook, paired with afterViewClick below
                ClickTracker.Holder.INSTANCE.beforeViewClick(view);
                // A new popup is inflated on each click, so item visibility set below never
                // carries over between clicks.
                PopupMenu popupMenu = new PopupMenu(context, view);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.popup_menu_apk_download, popupMenu.getMenu());
                // Each open records a click and an impression for the option list and an
                // impression for the delete entry; the install entries are counted only when they
                // are shown.
                DatongTracker.reportEvent("clck", downloadOptionList, null, null);
                DatongTracker.reportEvent("imp", downloadOptionList, null, null);
                DatongTracker.reportEvent("imp", deleteReportView, null, null);
                // Install OBB and install APK stay visible only for a finished task whose asset
                // type is exactly "XAPK", compared case-sensitively. A null asset, any other type,
                // or an unfinished task hides both.
                if (task.isSuccess()) {
                    if (asset != null && "XAPK".equals(asset.getType())) {
                                DatongTracker.reportEvent("imp", installObbReportView, null, null);
                                DatongTracker.reportEvent("imp", installApkReportView, null, null);
                    } else {
                        popupMenu.getMenu().findItem(R.id.action_install_obb).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_install_apk).setVisible(false);
                    }
                } else {
                    popupMenu.getMenu().findItem(R.id.action_install_obb).setVisible(false);
                    popupMenu.getMenu().findItem(R.id.action_install_apk).setVisible(false);
                }
                // The listener gets the position and task captured at bind time, so it acts on
                // what this row showed when it was bound.
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(position, adapter, displayInfo, DownloadIngItemViewHolder.this, task));
                // A failure to show the popup is logged instead of thrown, so afterViewClick below
                // still runs.
                try {
                    popupMenu.show();
                } catch (Exception e) {
                    log.error("popupMenu.show exception {}", e.getMessage(), e);
                }
                ClickTracker.Holder.INSTANCE.afterViewClick(view);
            }
        };

        optionButton.setOnClickListener(optionClickListener);

        final SimpleDisplayInfo finalDisplayInfo = displayInfo;
        infoView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public SearchParams createClickEvent() {
                return SearchParams.create(false, rootView, rootView.findViewById(R.id.download_app_view));

            }

            @Override
            public void onViewClicked(View view) {
                // Does nothing when either the display info or the digest is missing, although
                // only the display info is needed to open the detail page.
                SimpleDisplayInfo simpleInfo = finalDisplayInfo;
                if (simpleInfo == null || appDigest == null) {
                    return;
                }
                AppNavigator.openAppDetail(context, simpleInfo, null, null);
                String pkgName = simpleInfo.getPackageName();
                AnalyticsLogger.setScreenInfo(pkgName,
                        context.getString(R.string.click_frag_app_update_item),
                        context.getString(R.string.prv_screen_frag_app_update));
            }
        });

        // The title falls back from the display info title to the asset name, then to the
        // localized unknown string. Without display info, the icon is a themed default resource
        // instead of a URL.
        String title = "";
        if (displayInfo != null) {
            title = displayInfo.getTitle();
            iconImageView.loadIconUrl(displayInfo.getIconUrl(), displayInfo.getPackageName(), false);
        } else {
            if (asset != null) {
                title = asset.getName();
            } else {
                title = context.getString(R.string.unknown);
            }
            iconImageView.loadResourceIcon(ThemeUtils.getDefaultImageResId(1, context));
        }
        titleTextView.setText(title);

        if (appDigest != null) {
            // With the history button, the row counts as installed only if the installed app's
            // digest equals the task's digest, so a different installed build of the same package
            // does not count. Without it, any installed package of that name counts.
            InstalledAppManager mgr = InstalledAppManager.getInstance(context);
            if (!needHistoryButton) {
                isInstalled[0] = mgr.isInstalled(appDigest.getPackageName());
            } else {
                AppInfo appInfo = mgr.getAppInfo(appDigest.getPackageName());
                isInstalled[0] = appInfo != null && appDigest.equals(appInfo.getAppDigest());
            }
        }
        // The task's own stat info is updated in place on every bind with the source type and the
        // push type from the root view's custom data; the push type is an empty string when
        // absent.
        DTStatInfo statInfo = task.getStatInfo();
        statInfo.sourceType = getSourceType();
        Map pushData = DatongTracker.getCustomData(rootView);
        statInfo.sourcePushType = pushData != null && pushData.containsKey("source_push_type")
                ? (String) pushData.get("source_push_type") : "";
        final DownloadButton.ButtonStyle mode = DownloadButton.ButtonStyle.DOWNLOAD_MANAGER;
        downloadButton.bind(context, mode, null, task);
        // The button gets its own stat object with the fixed scene value and the bind position as
        // text (position 3 gives "3"), plus the same source fields.
        DTStatInfo dtStatInfo = new DTStatInfo();
        dtStatInfo.scene = 6079L;
        dtStatInfo.position = String.valueOf(position);
        dtStatInfo.sourceType = getSourceType();
        Map buttonPushData = DatongTracker.getCustomData(rootView);
        dtStatInfo.sourcePushType = buttonPushData != null && buttonPushData.containsKey("source_push_type")
                ? (String) buttonPushData.get("source_push_type") : "";
        downloadButton.setDtStatInfo(dtStatInfo);

        // Branch order matters. An active download wins over everything, and an installed result
        // is checked before a plain completed one. Missing reaches the failed branch only when the
        // row is not counted as installed.
        if (task.isDownloading()) {
            if (task.isWaiting()) {
                downloadStatusTextView.setText(R.string.waiting);
                downloadSpeedTextView.setVisibility(View.GONE);
            } else if (task.isPreparing()) {
                downloadStatusTextView.setText(R.string.preparing);
                downloadSpeedTextView.setVisibility(View.GONE);
            } else {
                // Offline, a running task reads as waiting to download. Online, the size text and
                // speed appear only when both the downloaded and total sizes are positive, so 0
                // bytes of a known total still shows the plain downloading label.
                if (NetworkUtils.isNetworkConnected(context)) {
                    if (task.getDownloadSize() > 0 && task.getTotalSize() > 0) {
                        downloadStatusTextView.setText(com.google.firebase.b_2.h(task.getDownloadSize(), "%.1f")
                                + " / " + com.google.firebase.b_2.h(task.getTotalSize(), "%.1f"));
                        downloadSpeedTextView.setVisibility(View.VISIBLE);
                        downloadSpeedTextView.setText(com.google.firebase.b_2.f(task.getRealTimeDownloadSpeed()));
                    } else {
                        downloadStatusTextView.setText(R.string.downloading);
                        downloadSpeedTextView.setVisibility(View.GONE);
                    }
                } else {
                    downloadStatusTextView.setText(R.string.waiting_to_download);
                    downloadSpeedTextView.setVisibility(View.GONE);
                }
            }
            // The progress bar shows for active and paused tasks, set to the task percent cast to
            // int. Other states use INVISIBLE, which keeps the row height unchanged.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) task.getDownloadPercent());
        } else if ((task.isSuccess() || task.isMissing()) && isInstalled[0]) {
            downloadSpeedTextView.setVisibility(View.GONE);
            downloadStatusTextView.setText(R.string.installed);
            progressBar.setVisibility(View.INVISIBLE);
        } else if (task.isSuccess()) {
            downloadSpeedTextView.setVisibility(View.GONE);
            downloadStatusTextView.setText(R.string.completed);
            progressBar.setVisibility(View.INVISIBLE);
        } else if (task.isCanceled() || task.isAborted()) {
            downloadSpeedTextView.setVisibility(View.GONE);
            downloadStatusTextView.setText(R.string.paused);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) task.getDownloadPercent());
        } else if (task.isFailed()) {
            downloadSpeedTextView.setVisibility(View.GONE);
            // The failure reason is picked in order: invalid, missing, expired, then generic
            // failed.
            if (task.isInvalid()) {
                downloadStatusTextView.setText(R.string.file_invalid);
            } else if (task.isMissing()) {
                downloadStatusTextView.setText(R.string.deleted);
            } else if (task.isExpired()) {
                downloadStatusTextView.setText(R.string.expired);
            } else {
                downloadStatusTextView.setText(R.string.failed);
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Any other state clears the status text so a rebound row shows nothing stale.
            downloadSpeedTextView.setVisibility(View.GONE);
            downloadStatusTextView.setText("");
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
