/*
 * Applies one app detail load result to AppDetailActivity. run hides the progress bar and creates
 * the tab titles once. It copies the responses onto the activity and binds the download button
 * with its report info. When detail info is present, it may show the MIUI notice, builds two or
 * three page fragments with comment-count tips, and wires the pager, tab layout, developer link
 * and rating. Otherwise it shows the load-failed view. An error message then overrides the failure
 * text, and an unfailed download task adds the recommend section.
 */
package com.brilatia.aegon.app.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.appdetail.ClipboardHelper;
import adapter.FragmentsAdapter;
import logger.Logger2;
import app.notice.miui.ClientDownloadLauncher;
import app.notice.miui.MiuiOptNoticeDialog;
import params.SearchParams;
import app.settings.SettingsManager;
import theme.ColorResolver;
import tracking.ClickTracker;
import com.brilatia.aegon.db.table.QDDownloadTaskInternal;
import com.brilatia.aegon.db.table.UltraDownloadTaskInternal;
import com.brilatia.aegon.download.DownloadButton;
import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.download.NewDownloadButton;
import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.pages.AppDetailCommentFragment;
import com.brilatia.aegon.pages.AppDetailFFragment;
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetBannerRsp;
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetTaskListRsp;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.statistics.datong.DTReportUtils;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.network.server.ServerUtils;
import com.brilatia.aegon.widgets.TabTextHelper;
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo;
import com.brilatia.proto.nano.OpenConfigProtos.OpenConfig;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Each instance carries one load result. run touches the activity's views, so it must execute on
 * the thread that owns them. It relies on fields the activity set up earlier, such as
 * searchParams, tabLayout and downloadButton.
 */
public final class AppDetailHolder implements Runnable {
    public final AppDetailActivity activity;
    public final AppDetailInfo appDetailInfo;
    /**
     * Secondary detail info. run stores it as the activity's cachedAppDetailInfo and hands it to
     * the download button as lastAppDetailInfo.
     */
    public final AppDetailInfo otherAppDetailInfo;
    public final GetBannerRsp bannerRsp;
    public final GetTaskListRsp taskListRsp;
    /**
     * A non-null value means the load reported an error, and run then overrides the failure text.
     * An errorCode of "1001" selects the not-found message.
     */
    public final String errorMessage;
    public final String errorCode;

    public AppDetailHolder(AppDetailActivity activity, AppDetailInfo appDetailInfo,
                           AppDetailInfo otherAppDetailInfo, GetBannerRsp bannerRsp,
                           GetTaskListRsp taskListRsp, String errorMessage, String errorCode) {
        this.activity = activity;
        this.appDetailInfo = appDetailInfo;
        this.otherAppDetailInfo = otherAppDetailInfo;
        this.bannerRsp = bannerRsp;
        this.taskListRsp = taskListRsp;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        AppDetailActivity activity = this.activity;
        AppDetailInfo appDetailInfo = this.appDetailInfo;

        // The tab row is shown before the branches below. A failed load later hides it again.
        activity.loadingProgressBar.post(new androidx.core.widget.f_2(activity.loadingProgressBar, 0));
        activity.loadingProgressBar.setVisibility(View.GONE);
        activity.tabLayoutLl.setVisibility(View.VISIBLE);

        // Tabs are created only once per activity. On later runs statusWidget already exists, so
        // neither the tab count nor pendingState is recomputed. The fragments built below follow
        // the first run's choice.
        if (activity.statusWidget == null) {
            // Pending means a pre-registration app: it has no version yet but a release date is
            // set. It gets two tabs, the general tab and tab two. Otherwise an evaluation tab sits
            // between them, giving three.
            activity.pendingState = appDetailInfo != null && !appDetailInfo.hasVersion && appDetailInfo.preRegisterInfo != null
                    && appDetailInfo.preRegisterInfo.releaseDate != null;
            if (activity.pendingState) {
                activity.statusWidget = new TabTextHelper(activity.tabLayout);
                activity.statusWidget.createTabs(2);
                activity.statusWidget.setTabTitles(activity.context.getResources().getString(R.string.app_detail_tab_one),
                        activity.context.getResources().getString(R.string.app_detail_tab_two));
            } else {
                activity.statusWidget = new TabTextHelper(activity.tabLayout);
                activity.statusWidget.createTabs(3);
                activity.statusWidget.setTabTitles(activity.context.getResources().getString(R.string.app_detail_tab_one),
                        activity.context.getResources().getString(R.string.app_detail_tab_evaluation),
                        activity.context.getResources().getString(R.string.app_detail_tab_two));
            }
        }

        // These fields are set before the button is bound, because bind reads
        // activity.appDetailInfo. That value is null after a failed load.
        activity.appDetailInfo = appDetailInfo;
        activity.cachedAppDetailInfo = otherAppDetailInfo;
        activity.bannerRsp = bannerRsp;
        activity.taskListRsp = taskListRsp;
        // Rebuilds the options menu now that the detail info has changed.
        activity.invalidateOptionsMenu();

        DownloadButton downloadButton = activity.downloadButton;
        AppDetailInfo boundInfo = activity.appDetailInfo;
        downloadButton.bind(CommunityApplicationLike.Companion.getContext(),
                DownloadButton.DownloadButtonState.NORMAL, boundInfo, null);

        SearchParams searchParams = activity.searchParams;
        // Report info for the download button. Scene 6008, position "1", model type 1104 and the
        // module name are fixed.
        DTStatInfo statInfo = new DTStatInfo(searchParams);
        statInfo.scene = 6008L;
        statInfo.position = "1";
        statInfo.modelType = 1104;
        statInfo.moduleName = "bootstrap_download_card";
        statInfo.activeType = activity.activeType;
        // The ad type and recommend id come from the session when sessionIndex is non-zero and a
        // referrer is set. Otherwise they come from the search params.
        if (activity.sessionIndex != 0 && !TextUtils.isEmpty(activity.referrer)) {
            statInfo.adType = DTReportUtils.convertModelType(activity.sessionIndex);
            statInfo.recommendId = activity.referrer;
        } else {
            statInfo.adType = searchParams.sourceAdType;
            statInfo.recommendId = searchParams.sourceRecommendId;
        }
        activity.downloadButton.setDtStatInfo(statInfo);

        String pageTitle = activity.pageTitle;
        AppDetailInfo cachedInfo = activity.cachedAppDetailInfo;
        // The local downloadButton is the same object as activity.downloadButton, so the cached
        // info and page title go to the button just bound.
        downloadButton.lastAppDetailInfo = cachedInfo;
        downloadButton.pendingTag = pageTitle;

        if (appDetailInfo != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            String pkg = appDetailInfo.packageName;
            boolean isapks = appDetailInfo.isAPKs;
            Logger2 logger = ClientDownloadLauncher.logger;
            logger.info("prepare show miui opt ");
            // The MIUI notice needs three things: ClientDownloadLauncher supports this package
            // kind, the sp_has_closed flag is unset, and the last dismissal is old enough. Missing
            // preferences count as not closed, with a dismissal time of 0.
            if (ClientDownloadLauncher.isSupported(isapks)) {
                if (ClientDownloadLauncher.getPreferences() == null ? false
                        : ClientDownloadLauncher.getPreferences().getBoolean("sp_has_closed", false)) {
                    logger.info("has been closed");
                } else {
                    long latestDismissTime;
                    if (ClientDownloadLauncher.getPreferences() == null) {
                        latestDismissTime = 0L;
                    } else {
                        latestDismissTime = ClientDownloadLauncher.getPreferences().getLong("sp_latest_dismiss_time", 0L);
                    }
                    // With a dismissal time of 0 the gap is the whole current epoch time, so the
                    // notice shows. A dismissal 15 days ago gives 1,296,000,000 ms, above the
                    // 1,209,600,000 ms limit. One 13 days ago gives 1,123,200,000 ms, so no dialog
                    // is shown.
                    long spend = System.currentTimeMillis() - latestDismissTime;
                    logger.infoFormat("need show miui opt dialog, latest:{}, spend: {}", latestDismissTime, spend);
                    // show again only after 14 days since the last dismissal
                    if (spend > 1209600000L) {
                        logger.info("show miui opt notice dialog");
                        ClientDownloadLauncher.dismissDialog(fragmentManager);
                        MiuiOptNoticeDialog noticeDialog = new MiuiOptNoticeDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("package_name", pkg);
                        noticeDialog.setArguments(bundle);
                        // After showing, a task built from the fragment manager is scheduled on
                        // the dialog's scheduler 6000 ms later. An exception here is logged, and
                        // the rest of run still executes.
                        try {
                            noticeDialog.showDialog(fragmentManager, "MIUIOptNoticeDialogTag");
                            androidx.activity.s_2 dismissTask = new androidx.activity.s_2(fragmentManager, 5);
                            noticeDialog.scheduler.schedule(dismissTask, 6000, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            logger.error("MIUIOptNoticeDialogFragment show error ", e);
                        }
                    }
                }
            }

            activity.tabLayoutLl.setVisibility(View.VISIBLE);
            activity.installLl.setVisibility(View.VISIBLE);

            // The Google Play icon and the buy text share the isShowGpIcon flag.
            activity.gpIconView.setVisibility(appDetailInfo.isShowGpIcon ? View.VISIBLE : View.GONE);
            activity.googleBuyTextView.setVisibility(appDetailInfo.isShowGpIcon ? View.VISIBLE : View.GONE);
            // The count text is rewritten only when the count is non-zero. Its visibility below
            // also needs pendingState, so a count on a normal app stays hidden.
            if (appDetailInfo.preRegisterInfo != null && 0 != appDetailInfo.preRegisterInfo.preRegisterCount) {
                activity.preRegisterPersonNumTv.setText(String.format(activity.getString(R.string.pre_register_person_num_tv),
                        Html.fromHtml(String.valueOf(appDetailInfo.preRegisterInfo.preRegisterCount))));
            }
            activity.preRegisterPersonNumTv.setVisibility(activity.pendingState
                    && appDetailInfo.preRegisterInfo != null && 0 != appDetailInfo.preRegisterInfo.preRegisterCount
                            ? View.VISIBLE : View.GONE);

            // If either extra line under the button is visible, the action button is set to 44 dp
            // tall.
            if (activity.preRegisterPersonNumTv.getVisibility() == View.VISIBLE || activity.googleBuyTextView.getVisibility() == View.VISIBLE) {
                NewDownloadButton newDownloadButton = activity.downloadButton;
                newDownloadButton.actionButton.setHeight((int) ViewUtils.contextDpToPx(newDownloadButton.getContext(), 44.0F));
            }
            activity.googleBuyTextView.setOnClickListener(new AppPackageCopyListener(this, appDetailInfo));

            // Fragment order matches the tab titles, with the detail page first. A pending app
            // gets one comment fragment flagged false. Other apps get one flagged true in the
            // evaluation slot and one flagged false in the last slot.
            PageConfig pageConfig = new PageConfig(0);
            if (activity.pendingState) {
                AbstractPageFragment fragment0 = AppDetailFFragment.newInstance(pageConfig);
                AppDetailCommentFragment fragment1 = AppDetailCommentFragment.newInstance();
                fragment1.setAppInfo(appDetailInfo, activity.simpleDisplayInfo, false);
                activity.fragments = new Fragment[]{fragment0, fragment1};
            } else {
                AbstractPageFragment fragment0 = AppDetailFFragment.newInstance(pageConfig);
                AppDetailCommentFragment fragment1 = AppDetailCommentFragment.newInstance();
                fragment1.setAppInfo(appDetailInfo, activity.simpleDisplayInfo, true);
                AppDetailCommentFragment fragment2 = AppDetailCommentFragment.newInstance();
                fragment2.setAppInfo(appDetailInfo, activity.simpleDisplayInfo, false);
                activity.fragments = new Fragment[]{fragment0, fragment1, fragment2};
            }

            // Tips go only on tabs 1 and up that statusWidget has. For a pending app, tab 1 shows
            // commentTotal minus commentScoreTotalByLanguage. Otherwise tab 1 shows that language
            // count and tab 2 the remainder: a total of 120 with 45 by language gives tips 45 and
            // 75.
            for (int index = 0; index < activity.fragments.length; ++index) {
                if (index != 0 && activity.statusWidget != null && index > 0 && index <= activity.statusWidget.tabCount) {
                    if (activity.pendingState) {
                        activity.statusWidget.setTabTip(1, String.valueOf(appDetailInfo.commentTotal -
                                appDetailInfo.commentScoreTotalByLanguage));
                        activity.statusWidget.setTabTipCorner(ColorResolver.getTopAppBarTitleColor(activity.context,
                                ThemeUtils.getListBackgroundColor(activity.context)), 1);
                    } else {
                        if (index == 1) {
                            activity.statusWidget.setTabTip(index, String.valueOf(appDetailInfo.commentScoreTotalByLanguage));
                            activity.statusWidget.setTabTipCorner(ColorResolver.getTopAppBarTitleColor(activity.context,
                                    ThemeUtils.getListBackgroundColor(activity.context)), index);
                        }
                        if (index == 2) {
                            activity.statusWidget.setTabTip(index, String.valueOf(appDetailInfo.commentTotal -
                                    appDetailInfo.commentScoreTotalByLanguage));
                            activity.statusWidget.setTabTipCorner(ColorResolver.getTopAppBarTitleColor(activity.context,
                                    ThemeUtils.getListBackgroundColor(activity.context)), index);
                        }
                    }
                }
            }

            // The pager adapter is built over the same fragments array that the page listener
            // below reads.
            activity.fragmentViewPager.setAdapter(new FragmentsAdapter(activity.getSupportFragmentManager(), activity.fragments));
            activity.tabLayout.a(new TabLayout.j_2(activity.fragmentViewPager));
            activity.fragmentViewPager.b(new TabLayout.h_2(activity.tabLayout) {
                // u0 receives a page position and, after the base handling, sets the floating
                // controls for that page. A review-mode comment page hides the floating menu and
                // shows the evaluation button unless its loader reports hasCommented. Another
                // comment page shows the menu and hides the button. Any other page hides both.
                @Override
                public final void u0(int position) {
                    super.u0(position);
                    Fragment[] fragmentArray = activity.fragments;
                    // activity.fragments is reassigned on each successful run, so positions beyond
                    // the current array are ignored.
                    if (fragmentArray == null || position >= fragmentArray.length) {
                        return;
                    }
                    Fragment fragment = fragmentArray[position];
                    if (fragment instanceof AppDetailCommentFragment) {
                        AppDetailCommentFragment appDetailCommentFragment = (AppDetailCommentFragment) fragment;
                        if (appDetailCommentFragment.isReviewMode) {
                            if (appDetailCommentFragment.commentLoader.hasCommented) {
                                activity.setEvaluationFabVisible(false);
                            } else {
                                activity.setEvaluationFabVisible(true);
                            }
                            activity.setFloatingMenuVisible(false);
                        } else {
                            activity.setEvaluationFabVisible(false);
                            activity.setFloatingMenuVisible(true);
                        }
                    } else {
                        activity.setFloatingMenuVisible(false);
                        activity.setEvaluationFabVisible(false);
                    }
                }
            });
            // The icon, background and initial tab are applied only when simpleDisplayInfo is set.
            // Its tab index is used only when it is at least 0 and no more than the adapter's c()
            // value.
            if (activity.simpleDisplayInfo != null) {
                activity.iconImageView.bindAppInfo(appDetailInfo, false);
                activity.loadBackgroundImage(appDetailInfo.icon.original.url);
                if (activity.simpleDisplayInfo.getTabIndex() >= 0 && activity.fragmentViewPager.getAdapter() != null &&
                        activity.simpleDisplayInfo.getTabIndex() <= activity.fragmentViewPager.getAdapter().c()) {
                    activity.fragmentViewPager.setCurrentItem(activity.simpleDisplayInfo.getTabIndex());
                }
            }
            // App flags are bound only when both the host activity and the flag layout exist.
            if (activity.hostActivity != null && activity.appFlagLayout != null) {
                ClipboardHelper.bindAppFlags(activity.hostActivity, appDetailInfo, activity.appFlagLayout, true);
            }
            activity.developerNameTextView.setText(appDetailInfo.developer);
            DatongTracker.bindElement(activity.developerNameTextView, "developer", new HashMap<>(), false);
            activity.developerNameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.enter_arrow_white, 0);
            // A developer click reports the old-style event and opens the developer's OpenConfig.
            // It then reports a Datong click for the element bound above. All of this runs between
            // ClickTracker's start and end calls.
            activity.developerNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String traceTag = ClickTracker.TRACE_TAG;
                    ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                    tracker.onClickStart(view);
                    OpenConfig openConfig = appDetailInfo.developerOpenConfig;
                    AppDetailActivity.reportEventOld(activity, R.string.prv_screen_app_details_class,
                            R.string.prv_screen_app_detail_position_developer, appDetailInfo.packageName);
                    AppNavigator.openOpenConfig(activity.context, openConfig);
                    DatongTracker.reportClick(activity.developerNameTextView, "developer", false);
                    tracker.onClickEnd(view);
                }
            });
            // Enlarges the developer name's touch area by the horizontal and vertical extra-hit
            // dimens, converted to dp.
            ViewUtils.expandTouchArea(activity.context, activity.developerNameTextView,
                    ViewUtils.dimenResToDp(R.dimen.app_detail_fragment_horizontal_extra_hit_area, activity.context),
                    ViewUtils.dimenResToDp(R.dimen.app_detail_fragment_vertical_extra_hit_area, activity.context));
            // The score is formatted to one decimal in the app locale. 4.56 shows as 4.6, or as
            // 4,6 where the locale uses a decimal comma.
            if (appDetailInfo.isShowCommentScore) {
                activity.ratingViewLl.setVisibility(View.VISIBLE);
                activity.ratingCountTextView.setText(String.format(SettingsManager.getAppLocale(),
                        "%.1f", appDetailInfo.commentScore));
            } else {
                activity.ratingViewLl.setVisibility(View.GONE);
            }
            activity.loadFailedView.setVisibility(View.GONE);
            // The keep checkbox mirrors the isCollect flag.
            activity.keepCheckBox.setChecked(appDetailInfo.isCollect);
        } else {
            // No detail info: the tab row shown earlier is hidden and the failure view offers a
            // refresh.
            activity.tabLayoutLl.setVisibility(View.GONE);
            activity.loadFailedView.setVisibility(View.VISIBLE);
            activity.loadFailedTextView.setText(R.string.load_failed_empty);
            activity.loadFailedTextView.setErrorInfo(0, -10);
            activity.loadFailedRefreshButton.setVisibility(View.VISIBLE);
        }

        String errorMessage = this.errorMessage;
        // An error message overrides the failure text even when detail info arrived. Code "1001"
        // gives the not-found text and hides refresh and the install row. Any other code, empty
        // included, shows the generic error, keeps install and refresh visible, and toasts the
        // server message.
        if (errorMessage != null) {
            String errorCode = this.errorCode;
            if (!TextUtils.isEmpty(errorCode) && String.valueOf(1001).equals(errorCode)) {
                activity.loadFailedTextView.setText(R.string.load_failed_error_not_found);
                activity.loadFailedRefreshButton.setVisibility(View.GONE);
                activity.installLl.setVisibility(View.GONE);
            } else {
                activity.installLl.setVisibility(View.VISIBLE);
                activity.loadFailedTextView.setText(R.string.load_failed_error);
                activity.loadFailedTextView.setErrorInfo(1002, -10);
                activity.loadFailedRefreshButton.setVisibility(View.VISIBLE);
                ToastUtils.makeText(activity.context, 0, ServerUtils.getErrorMessage(activity.context, errorMessage));
            }
        }

        // The recommend section is added only for an existing task for this package that is an
        // UltraDownloadTaskInternal or QDDownloadTaskInternal and has not failed. Other task types
        // add nothing.
        if (activity.appDetailInfo != null) {
            DownloadManager downloadManager = DownloadManager.getInstance(activity.context);
            AppDetailInfo currentInfo = activity.appDetailInfo;
            DownloadTask downloadTask = downloadManager.getDownloadTask(currentInfo.packageName);
            if (downloadTask != null) {
                if (downloadTask instanceof UltraDownloadTaskInternal) {
                    if (!((UltraDownloadTaskInternal) downloadTask).isFailed()) {
                        String packageName = activity.appDetailInfo.packageName;
                        AppDetailRecommend.inflateRecommendSection(activity, packageName);
                    }
                } else if (downloadTask instanceof QDDownloadTaskInternal && !((QDDownloadTaskInternal) downloadTask).isFailed()) {
                    String packageName = activity.appDetailInfo.packageName;
                    AppDetailRecommend.inflateRecommendSection(activity, packageName);
                }
            }
        }

        if (appDetailInfo != null) {
            // The keep checkbox gets its click handler only when detail info is present.
            activity.keepCheckBox.setOnClickListener(new AppDetailAiHeadlineDialog(activity,
                    activity.context, appDetailInfo.aiHeadlineInfo, appDetailInfo));
        }

        // This layout listener is added on every run, whether or not detail info arrived.
        activity.appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new AppDetailLayoutListener(activity));
    }
}
