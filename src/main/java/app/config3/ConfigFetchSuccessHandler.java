/*
 * Handles a successful full-config response: stores the trimmed ip-country header in
 * RainbowConfigManager.currentSource, then posts the body's config map to a SaveConfigTask on the
 * default handler, or ends the load cycle at once when there is no map.
 */
package app.config3;

import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetRainConfigRsp;

import components.NetResponse;

import logging.Logger2;
import app.handler.MainHandler;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ConfigFetchSuccessHandler implements Function1 {
    @Override
    public final Object invoke(final Object obj) {
        NetResponse result = (NetResponse) obj;
        // Store the IP country from the response headers
        String ipCountry = result.getHeaders().get("projecta-ipcountry");
        String trimmed;
        // A missing header stores an empty string, never null; " US " becomes "US".
        if (ipCountry == null) {
            trimmed = "";
        } else {
            trimmed = ipCountry.trim();
        }
        RainbowConfigManager.currentSource = trimmed;

        Logger2 logger = RainbowConfigManager.LOG;
        logger.info("-----请求成功, ipCountry:" + RainbowConfigManager.currentSource + "----");

        // Extract config data from the protobuf response body
        Object resultObj = result.getBody();
        Object levelObj = null;
        // A null body and a response with null data both take the finishLoad branch.
        if (resultObj != null) {
            GetRainConfigRsp response = (GetRainConfigRsp) resultObj;
            levelObj = response.data;
        }
        Map configData = (Map) levelObj;

        if (configData != null) {
            // Hand the config data to the save task on the default handler
            MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
                    .post(new RainbowConfigManager.SaveConfigTask(configData));
        } else {
            logger.info("请求全部配置时成功, 回包为空");
            RainbowConfigManager.finishLoad();
        }
        return null;
    }
}
