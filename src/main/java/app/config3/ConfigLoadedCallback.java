package app.config3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.booster2.BoosterBase;
import app.config.AdConfigHolder;
import app.globals.AppContextHolder;

import com.brilatia.aegon.app.client.ClientConfigManager;
import com.brilatia.aegon.pages.WebPageFragment;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.ApkDescriptionListener;
import com.community.application.CommunityApplicationLike;
import com.google.android.gms.measurement.internal.p0_2;
import com.tencent.crabshell.common.DataSavingUtils;

import app.handler.MainHandler;

import java.util.Map;

/**
 * Runs after the full config fetch; apart from its size in the log, the passed map is unused and
 * values come from configCache.
 */
public final class ConfigLoadedCallback implements MapCallback {
    @Override
    public final void accept(final Map map) {
        // Log how many configs were pulled from the server
        RainbowConfigManager.LOG.logMany("MeTabGuiderShowedTime全量配置拉取完成,拉到的大小:{}, 缓存大小:{}, sp 缓存大小:{}",
                Integer.valueOf(map.size()), Integer.valueOf(RainbowConfigManager.configCache.size()), Integer.valueOf(RainbowConfigManager.pendingConfig.size()));
        RainbowConfigManager.LOG.log("开始单独记录: {}, {}", Integer.valueOf(RainbowConfigManager.configCache.size()), Integer.valueOf(RainbowConfigManager.pendingConfig.size()));

        // --- Package name hook switch ---
        if (RainbowConfigManager.configCache.containsKey("UsePackageNameHook")) {
            // Read the current hook flag; default to empty string if missing
            String hookSwitch = RainbowConfigManager.configCache.get("UsePackageNameHook");
            if (hookSwitch == null) {
                hookSwitch = "";
            }

            // Persist the hook switch value via DataSavingUtils
            AdConfigHolder loader = AppContextHolder.loader;
            Context appCtx = CommunityApplicationLike.Companion.getContext();
            // Written only when the key exists in the cache; otherwise the previously persisted
            // value stays as it was.
            DataSavingUtils.putData(appCtx, "UsePackageNameHook", hookSwitch);

            Log.d("AegonApplicationLog", "写入时, 是否需要 hook: 开关为: " + hookSwitch);
        }

        // --- Client config update ---
        ClientConfigManager.deviceKey = p0_2.f();
        ClientConfigManager.sessionId = p0_2.f();

        // Pull the preload website URL from remote config
        String online = RainbowConfigManager.getConfig("preloadWebsite");
        if (TextUtils.isEmpty(online)) {
            // No remote value: keep the current preload website
            AppLogger.log();
            online = ClientConfigManager.fallbackUrl;
        } else {
            AppLogger.log();
        }
        // Assigned in both branches; with no remote value this writes the unchanged fallback back.
        ClientConfigManager.fallbackUrl = online;

        WebPageFragment.performanceSessionKey = p0_2.f();
        WebPageFragment.performanceSessionValue = p0_2.f();

        // --- Supported game list ---
        String currentGameList = BoosterBase.supportGamePackages;
        // Unlike preloadWebsite, an empty remote value clears the game list instead of keeping
        // BoosterBase.supportGamePackages.
        String gameList = "";
        String remoteGameList = RainbowConfigManager.getConfig("SupportGameList");
        if (TextUtils.isEmpty(remoteGameList)) {
            AppLogger.log();
        } else {
            AppLogger.log();
            gameList = remoteGameList;
        }
        BoosterBase.SupportGameListStore.setSupportGamePackages(gameList);

        // Run the follow-up task on the main handler after 1.5 seconds
        MainHandler.getMainHandler().postDelayed(new ApkDescriptionListener(), 1500L);
    }
}
