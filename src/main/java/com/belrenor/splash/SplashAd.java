package com.belrenor.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrenor.core.SdkContextHolder;
import com.belrenor.cache.CacheManager;
import com.belrenor.campaign.Campaign;
import com.belrenor.campaign.TrackingUrls;
import com.belrenor.common.ResourceUtils;
import com.belrenor.common.TrackingUtils;
import com.belrenor.config.AppConfig2;
import com.belrenor.core.AdShowCallback;
import com.belrenor.display.DisplayTracker;
import com.belrenor.expressad.splash.js.SplashJSBridgeImpl;
import com.belrenor.expressad.splash.view.ATSplashView;
import com.belrenor.queue.TaskQueue;
import com.belrenor.report.ImpressionReporter;
import com.belrenor.thread.TaskScheduler;
import com.belrenor.show.AdShowSession;
import com.belrenor.webload.UrlTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class SplashAd {
    public final Context context;
    public final Rect visibleRect = new Rect();
    public final String unitId;
    public final String placementId;
    public Campaign campaign;
    public ATSplashView splashView;
    public int countdownSeconds = 5;
    public boolean countdownActive;
    public int skipMode = 1;
    public String skipPrefix = "";
    public String skipSuffix = "";
    public String countdownText = "";
    public String skipActionText = "";
    public TextView skipView;
    public ViewGroup skipContainer;
    public AdShowSession showController;
    public SplashBridgeListener bridgeListener;
    public boolean hasShown;
    public boolean finished = false;
    public SplashCloseListener clickListener = new SplashCloseListener(this);
    public final TaskQueue throttle = new TaskQueue(1);
    public final SplashCountdownHandler handler = new SplashCountdownHandler(this, Looper.getMainLooper());

    public SplashAd(Context context, String unitId, String placementId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.context = context;
        int canSkipId = ResourceUtils.getId(context.getApplicationContext(), "sdm_splash_count_time_can_skip", "string");
        int canSkipNotId = ResourceUtils.getId(context.getApplicationContext(), "sdm_splash_count_time_can_skip_not", "string");
        int canSkipSuffixId = ResourceUtils.getId(context.getApplicationContext(), "sdm_splash_count_time_can_skip_s", "string");
        int skipActionId = ResourceUtils.getId(context.getApplicationContext(), "sdm_splash_count_time_can_skip_action", "string");
        this.skipPrefix = context.getResources().getString(canSkipId);
        this.countdownText = context.getResources().getString(canSkipNotId);
        this.skipSuffix = context.getResources().getString(canSkipSuffixId);
        this.skipActionText = context.getResources().getString(skipActionId);
        if (this.skipView == null) {
            this.skipView = new TextView(context);
            this.skipView.setGravity(1);
            this.skipView.setTextIsSelectable(false);
            this.skipView.setPadding(TrackingUtils.dpToPx(context, 5.0f), TrackingUtils.dpToPx(context, 5.0f), TrackingUtils.dpToPx(context, 5.0f), TrackingUtils.dpToPx(context, 5.0f));
            ViewGroup.LayoutParams layoutParams = this.skipView.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = layoutParams == null ? new RelativeLayout.LayoutParams(TrackingUtils.dpToPx(context, 100.0f), TrackingUtils.dpToPx(context, 50.0f)) : (RelativeLayout.LayoutParams) layoutParams;
            this.skipView.setLayoutParams(layoutParams2);
            Context sdkContext = SdkContextHolder.getInstance().getContext();
            if (sdkContext != null) {
                int sdkCanSkipId = ResourceUtils.getId(sdkContext, "sdm_splash_count_time_can_skip", "string");
                int sdkCanSkipNotId = ResourceUtils.getId(sdkContext, "sdm_splash_count_time_can_skip_not", "string");
                int sdkCanSkipSuffixId = ResourceUtils.getId(sdkContext, "sdm_splash_count_time_can_skip_s", "string");
                int sdkSkipActionId = ResourceUtils.getId(context.getApplicationContext(), "sdm_splash_count_time_can_skip_action", "string");
                this.skipPrefix = sdkContext.getResources().getString(sdkCanSkipId);
                this.countdownText = sdkContext.getResources().getString(sdkCanSkipNotId);
                this.skipSuffix = sdkContext.getResources().getString(sdkCanSkipSuffixId);
                this.skipActionText = context.getResources().getString(sdkSkipActionId);
                this.skipView.setBackgroundResource(ResourceUtils.getId(sdkContext, "sdm_splash_close_bg", "drawable"));
                this.skipView.setTextColor(sdkContext.getResources().getColor(ResourceUtils.getId(sdkContext, "sdm_splash_count_time_skip_text_color", "color")));
            }
        }
    }

    public final void release() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeMessages(1);
            this.handler.removeMessages(2);
        }
        if (this.showController != null) {
            this.showController = null;
        }
        if (this.bridgeListener != null) {
            this.bridgeListener = null;
        }
        if (this.clickListener != null) {
            this.clickListener = null;
        }
        ATSplashView aTSplashView = this.splashView;
        if (aTSplashView != null) {
            aTSplashView.destroy();
        }
        DisplayTracker.INSTANCE.markReleased(this.placementId);
    }

    public static boolean isViewVisible(SplashAd splashAd, ATSplashView aTSplashView) {
        if (aTSplashView == null || aTSplashView.getVisibility() != 0 || aTSplashView.getParent() == null || aTSplashView.getWindowVisibility() != 0 || !aTSplashView.getGlobalVisibleRect(splashAd.visibleRect) || ((long) splashAd.visibleRect.height()) * ((long) splashAd.visibleRect.width()) <= 0) {
            return false;
        }
        return true;
    }

    public static void reportClickUrl(Context context, Campaign campaign, String placementId) {
        try {
            if (campaign != null) {
                if (!TextUtils.isEmpty(campaign.getShowUrl())) {
                    UrlTracker.track(context, campaign, placementId, campaign.getShowUrl(), false, true, 2);
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    public static void reportImpressions(Context context, Campaign campaign, String placementId) {
        AppConfig2 appConfig2 = AppConfig2.getInstance();
        appConfig2.contextRef = new WeakReference<>(context);
        if (!TextUtils.isEmpty(campaign.getImpressionUrl())) {
            UrlTracker.track(context, campaign, placementId, campaign.getImpressionUrl(), false, true, 1);
        }
        if (!TextUtils.isEmpty(placementId)) {
            TrackingUrls trackingUrls = campaign.trackingUrls;
            if (trackingUrls != null) {
                String[] strArr = trackingUrls.impressionUrls;
                if (strArr != null) {
                    UrlTracker.track(context, campaign, placementId, strArr, false);
                }
            }
        }
    }

    public static void reportTrackers(Context context, Campaign campaign, String placementId) {
        try {
            List list = campaign.pvUrls;
            if (list != null && list.size() > 0) {
                for (String url : (List<String>) list) {
                    UrlTracker.track(context, campaign, placementId, url, true);
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    public static void updateCountdown(SplashAd splashAd, int i) {
        ATSplashView aTSplashView = splashAd.splashView;
        if (aTSplashView != null) {
            aTSplashView.updateCountdown(i);
            if (splashAd.splashView.getSplashJSBridgeImpl() != null) {
                splashAd.splashView.getSplashJSBridgeImpl().updateCountDown(i);
            }
        }
        if (i < 0) {
            splashAd.countdownSeconds = i;
            return;
        }
        AdShowSession adShowSession = splashAd.showController;
        if (adShowSession != null) {
            long j = (long) (i * 1000);
            AdShowCallback callback = adShowSession.callback;
            if (callback != null) {
                callback.onAdTick(j);
            }
        }
        if (splashAd.skipContainer == null) {
            splashAd.updateSkipText();
        }
    }

    public abstract void showCampaign(Campaign campaign);

    public final void updateSkipText() {
        String skipText = this.countdownSeconds > 0
                ? this.countdownActive
                        ? this.skipPrefix + this.countdownSeconds + this.skipSuffix
                        : this.countdownSeconds + this.countdownText
                : this.skipActionText;
        this.skipView.setText(skipText);
    }

    public static void tryShowAd(SplashAd splashAd) {
        synchronized (splashAd) {
            if (splashAd.campaign != null && !splashAd.hasShown) {
                splashAd.hasShown = true;
                if (splashAd.showController != null && splashAd.splashView != null) {
                    Context context = splashAd.context;
                    if (context == null || !(context instanceof Activity) || !((Activity) context).isFinishing()) {
                        AdShowSession adShowSession = splashAd.showController;
                        if (adShowSession.countdownTask != null) {
                            TaskScheduler.getInstance().handler.removeCallbacks(adShowSession.countdownTask);
                        }
                        boolean notifyShow = adShowSession.config.notifyShow;
                        AdShowCallback callback = adShowSession.callback;
                        if (callback != null && !adShowSession.closed) {
                            callback.onShowSuccessed();
                        }
                    } else {
                        AdShowCallback adShowCallback = splashAd.showController.callback;
                        if (adShowCallback != null) {
                            adShowCallback.onShowFailed("Activity is finishing");
                        }
                        return;
                    }
                }
                if (!splashAd.campaign.impressionReported) {
                    ATSplashView aTSplashView = splashAd.splashView;
                    if (aTSplashView != null && !aTSplashView.isDynamicView()) {
                        Campaign campaign = splashAd.campaign;
                        if (!campaign.hideCloseView) {
                            reportImpressions(SdkContextHolder.getInstance().getContext(), campaign, splashAd.placementId);
                            campaign.impressionReported = true;
                            ImpressionReporter.report(splashAd.placementId, campaign, "splash");
                            reportClickUrl(SdkContextHolder.getInstance().getContext(), campaign, splashAd.placementId);
                            reportTrackers(SdkContextHolder.getInstance().getContext(), campaign, splashAd.placementId);
                        }
                    } else {
                        Campaign campaign2 = splashAd.campaign;
                        reportClickUrl(SdkContextHolder.getInstance().getContext(), campaign2, splashAd.placementId);
                        reportImpressions(SdkContextHolder.getInstance().getContext(), campaign2, splashAd.placementId);
                        reportTrackers(SdkContextHolder.getInstance().getContext(), campaign2, splashAd.placementId);
                        campaign2.impressionReported = true;
                        ImpressionReporter.report(splashAd.placementId, campaign2, "splash");
                    }
                }
            }
        }
    }

    public final void bindSplashView(ATSplashView aTSplashView, Campaign campaign) {
        this.countdownActive = this.countdownActive;
        this.campaign = campaign;
        this.splashView = aTSplashView;
        SplashJSBridgeImpl splashJSBridgeImpl = aTSplashView.getSplashJSBridgeImpl();
        if (splashJSBridgeImpl == null) {
            splashJSBridgeImpl = new SplashJSBridgeImpl(aTSplashView.getContext(), this.unitId, this.placementId);
            ArrayList<Campaign> arrayList = new ArrayList<>();
            arrayList.add(campaign);
            splashJSBridgeImpl.setCampaignList(arrayList);
        }
        splashJSBridgeImpl.setCountdownS(this.countdownSeconds);
        splashJSBridgeImpl.setAllowSkip(this.countdownActive ? 1 : 0);
        if (this.bridgeListener == null) {
            this.bridgeListener = new SplashBridgeListener((DefaultSplashAd) this);
        }
        splashJSBridgeImpl.setSplashBridgeListener(this.bridgeListener);
        aTSplashView.setSplashJSBridgeImpl(splashJSBridgeImpl);
        boolean hideCloseView = campaign.hideCloseView;
        if (this.skipContainer == null) {
            if (hideCloseView) {
                this.skipView.setVisibility(View.GONE);
            }
            updateSkipText();
            TextView textView = this.skipView;
            if (textView != null) {
                textView.setOnClickListener(this.clickListener);
            }
            aTSplashView.setCloseView(this.skipView);
        } else {
            if (hideCloseView) {
                this.skipContainer.setVisibility(View.GONE);
            }
            ViewGroup viewGroup = this.skipContainer;
            if (viewGroup != null) {
                viewGroup.setOnClickListener(this.clickListener);
            }
            aTSplashView.setCloseView(this.skipContainer);
        }
        aTSplashView.show();
        Campaign campaign2 = this.campaign;
        if (campaign2 != null && campaign2.isWebView()) {
            aTSplashView.getSplashWebview();
        }
        DefaultSplashAd splashAd;
        aTSplashView.addOnAttachStateChangeListener(new SplashAttachListener(splashAd = (DefaultSplashAd) this));
        TaskScheduler.getInstance().schedule(30L, new SplashTimeoutTask(splashAd));
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 1000);
        this.handler.sendEmptyMessageDelayed(2, 1000);
        Campaign campaign3 = this.campaign;
        if (campaign3 != null) {
            String str = campaign3.placementId = this.placementId;
            DisplayTracker.INSTANCE.markShown(str);
        }
        CacheManager.getInstance();
        CacheManager.prepare();
    }

    public final void closeWithResult(int i) {
        if (!this.finished) {
            if (i == 1 && this.countdownSeconds <= 0 && this.skipMode != 1) {
                i = 11;
            }
            try {
                this.finished = true;
                AdShowSession adShowSession = this.showController;
                if (adShowSession != null) {
                    adShowSession.close(i);
                    this.showController = null;
                }
                this.hasShown = false;
                ATSplashView aTSplashView = this.splashView;
                if (aTSplashView != null) {
                    aTSplashView.getSplashWebview();
                }
                Handler handler2 = this.handler;
                if (handler2 != null) {
                    handler2.removeCallbacksAndMessages(null);
                }
            } catch (Throwable th) {
            }
        }
    }
}
