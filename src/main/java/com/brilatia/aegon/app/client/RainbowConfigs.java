/*
 * Wires each remote configuration key the client reads to the handler object that consumes its
 * value. A single static entry point, registerRemoteConfigs, does all the wiring from one Context,
 * which most handlers keep so they can act when a value arrives; a few handlers take no context.
 * Each call pairs a key name with a boolean flag and a handler, and one call registers five
 * related reporting keys together. The static logger is shared with handlers in this package, for
 * example MmkvSwitchListener logs the fetched MMKV switch value through it.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import app.comment.CallbackAdapter;
import app.comment.FragmentEventListener;
import app.comment.GuideAndBannerListener;
import app.comment.HistoryAndDiscoverCallbacks;
import app.comment.MultiActionCallbacks;
import app.comment.PopUpSamplingCallback;
import app.comment.SpareHostsHandler;
import app.comment.SwitchingConsumer;
import app.config3.RainbowConfigManager;
import com.brilatia.aegon.aigc.pages.character.manage.CharacterManageCallback;
import com.brilatia.aegon.aigc.pages.character.template.TemplateHostCallbacks;
import logging.Logger;

public final class RainbowConfigs {

    /**
     * Package-wide logger tagged "RainbowConfig", created once when the class loads so handlers
     * can log before or after registration.
     */
    public static final Logger logger;

    static {
        logger = new Logger("RainbowConfig");
    }

    /**
     * Each call passes its own new handler instance, so calling this method again registers a
     * second set of handlers for the same keys.
     */
    public static void registerRemoteConfigs(Context context) {
        RainbowConfigManager.fetchConfig("ApkPureSpareHosts", true, new SpareHostsHandler(context));
        RainbowConfigManager.fetchConfig("RuSpareHost", true, new SwitchingConsumer(context, 1));

        RainbowConfigManager.fetchConfig("OpenApkPureSpareHosts", true, new androidx.recyclerview.widget.SpareHostsConfigSetter());

        RainbowConfigManager.fetchConfig("EnablePopUpTechReport", true, new DialogCallback(context));
        RainbowConfigManager.fetchConfig("PopUpTechReportPercent", true, new PopUpSamplingCallback(context));

        RainbowConfigManager.fetchConfig("IgnoreKeepLiveOpenVersions", true, new KeepLiveConfigHandler(context));
        RainbowConfigManager.fetchConfig("AliveHeartBeatOpen", true, new FragmentCallbacks(context));

        RainbowConfigManager.fetchConfig("downloadLogReportSample", true, new InputLayoutListener(context));
        RainbowConfigManager.fetchConfig("logReportSampleEs", true, new ApkShareCallbacks(context));

        RainbowConfigManager.fetchConfig("logReportSampleBeacon", true, new UserSubjectListener(context));
        RainbowConfigManager.fetchConfig("logReportSampleBeaconForPop", true, new WebRefreshListener(context));

        RainbowConfigManager.fetchConfig("report_beacon_type", true, new CommentItemClickListener(context));

        // The five reporting keys share one ReportConfigCallback instead of one handler per key.
        RainbowConfigManager.fetchConfigs(new String[] {"needReportKey", "reportSampleEvents",
                        "reportSampleRate", "reportSampleRateTech", "reportIgnoreDT"},
                true,  new ReportConfigCallback(context));

        RainbowConfigManager.fetchConfig("canEditContent", true,
                new CharacterManageCallback(context));

        RainbowConfigManager.fetchConfig("logUrl", true, new LogUrlCallback(context));
        RainbowConfigManager.fetchConfig("downloadLogReportHost", true, new ClientEventListener(context));
        // The keys from here through the mini-game popup and shortcut counts pass false as the
        // flag, unlike the keys around them.
        RainbowConfigManager.fetchConfig("urlRequestConfigJson", false, new ConfigRefreshListener(context));
        RainbowConfigManager.fetchConfig("iconConfig", false, new FragmentEventListener(context));
        RainbowConfigManager.fetchConfig("resHubRefreshDuration", true, new RefreshAndCompleteListener(context, 0));

        RainbowConfigManager.fetchConfig("quitMiniGameCenterDialogCount", false, new CallbackAdapter(context));
        RainbowConfigManager.fetchConfig("quitMiniGameDetailDialogCount", false, new LoadMoreListener(context));

        RainbowConfigManager.fetchConfig("switchMainTabMiniGamePopup", false, new GuideAndBannerListener(context));

        RainbowConfigManager.fetchConfig("miniGameCenterShortcutHintCount", false, new ClientEventHandler(context, 0));
        RainbowConfigManager.fetchConfig("miniGameDetailShortcutHintCount", false, new UserInfoCallback(context));
        RainbowConfigManager.fetchConfig("key_user_come_back_pop_up", false, new ComeBackPopupListener(context));

        RainbowConfigManager.fetchConfig("downloadSuccNum", true, new FetchDownloadSuccNumCallback(context));
        RainbowConfigManager.fetchConfig("downloadFailedNum", true, new ActionDispatcher(context, 0));

        RainbowConfigManager.fetchConfig("asyncReqCrawlerTask", true, new HistoryAndDiscoverCallbacks(context));
        RainbowConfigManager.fetchConfig("p2pDownloadSwitch", true, new P2PConfigHandler());

        RainbowConfigManager.fetchConfig("cellularTipsSize", true, new ClientActionHandler(context));
        RainbowConfigManager.fetchConfig("offerDownloadThreadPool", true, new AppClientCallbacks());

        RainbowConfigManager.fetchConfig("ApkPatchReportTestOpen", true, new ClientConfigHandler());
        RainbowConfigManager.fetchConfig("patchUpdateSwitch", true, new androidx.room.PatchUpdateSwitchSetter());

        RainbowConfigManager.fetchConfig("patchUpdateBlackList", true, new ErrorMapper(context));
        RainbowConfigManager.fetchConfig("patchUpdateBrandBlackList", true, new androidx.credentials.playservices.PatchUpdateBrandBlackListSetter(context));

        RainbowConfigManager.fetchConfig("customBusinessApps", true, new androidx.room.q_2());

        RainbowConfigManager.fetchConfig("InstallerType", true, new ConfigAndRefreshListener(context));
        RainbowConfigManager.fetchConfig("InstallerUsePreApproval", true, new androidx.credentials.playservices.InstallerUsePreApprovalSetter(context));
        RainbowConfigManager.fetchConfig("InstallerInBackgroundPackageName", true, new TemplateHostCallbacks());

        RainbowConfigManager.fetchConfig("pingHost", true, new androidx.credentials.playservices.PingHostSetter(context));
        RainbowConfigManager.fetchConfig("webViewDownload", true, new MultiActionCallbacks(context, 1));
        // MmkvSwitchListener treats only the exact string "1" as on and any other value as off,
        // and it does nothing if its context is null.
        RainbowConfigManager.fetchConfig("mmkvSwitch", true, new MmkvSwitchListener(context));
    }
}
