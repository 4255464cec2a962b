/*
 * Handles two kinds of server responses, chosen by index, and returns Unit in every case. Index 0
 * takes the experiment info for the "Me" key from a GetExpInfoRsp and stores it in
 * SplashActivity.expInfo. Any other index handles a top-up page OpenConfig. It notifies
 * TopUpPageConfigManager's listeners, replaces its cached config, and saves the config as a hex
 * string in ShellSettings. A null response in either case changes no state.
 */
package com.brilatia.aegon.main.activity;

import com.brilatia.aegon.utils.MediaUtils;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.community.application.CommunityApplicationLike;
import com.google.android.gms.measurement.internal.z0_2;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.ExpInfo;
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoRsp;

import java.util.Iterator;
import java.util.Map;

import app.config4.CardDebugInfoKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.shell.ShellSettings;
import topup.TopUpPageConfigManager;

public final class ResponseHandlerFunction implements Function1 {

    public final int index;

    public ResponseHandlerFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                GetExpInfoRsp res = (GetExpInfoRsp) obj;
                Unit unit = Unit.INSTANCE;
                if (res != null) {
                    Map<String, ExpInfo> expMap = res.expInfoMap;
                    // A null or empty map leaves SplashActivity.expInfo as it was.
                    if (expMap != null && !expMap.isEmpty()) {
                        // If the map has no "Me" key, get returns null and expInfo becomes null.
                        SplashActivity.expInfo = expMap.get("Me");
                        unit = Unit.INSTANCE;
                    }
                    unit = Unit.INSTANCE;
                }
                return unit;
            default:
                Unit unit2;
                OpenConfigProtos.OpenConfig res2 = (OpenConfigProtos.OpenConfig) obj;
                if (res2 == null) {
                    // A null config goes only to z0_2.b; the cached config and stored copy are
                    // kept.
                    z0_2.b("TopUpPageOpenConfigManagerLog", "fetchTopUpOpenConfig done, result is null.");
                    unit2 = Unit.INSTANCE;
                } else {
                    // This runs before the cache is replaced, so "old" describes the previous
                    // config.
                    z0_2.b("TopUpPageOpenConfigManagerLog", "fetchTopUpOpenConfig done, old " + CardDebugInfoKt.describeOpenConfig(TopUpPageConfigManager.cachedConfig) + ", new: " + CardDebugInfoKt.describeOpenConfig(res2));
                    // Listeners are called before cachedConfig changes, so during their callbacks
                    // the manager still holds the old config.
                    Iterator<Function1<OpenConfigProtos.OpenConfig, Unit>> it = TopUpPageConfigManager.listeners.iterator();
                    while (it.hasNext()) {
                        it.next().invoke(res2);
                    }
                    TopUpPageConfigManager.cachedConfig = res2;
                    // The config is stored as hex text of its protobuf bytes under
                    // "top_up_page_open_config".
                    String openConfigString = MediaUtils.bytesToHex(MessageNano.toByteArray(res2));
                    ShellSettings.putData(CommunityApplicationLike.Companion.getApplication(),
                            "top_up_page_open_config", openConfigString);
                    unit2 = Unit.INSTANCE;
                }
                return unit2;
        }
    }
}
