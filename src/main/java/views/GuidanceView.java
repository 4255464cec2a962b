/*
 * Receiver of three outcomes: a user-guidance response, a config response, or a failed request
 * that carries no error detail.
 */
package views;

import com.brilatia.aegon.main.base.EmptyMarker;
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetConfigRsp;
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.UserGuidanceRsp;

public interface GuidanceView extends EmptyMarker {
    void showUserGuidance(UserGuidanceRsp response);

    void showConfig(GetConfigRsp rsp);

    void onRequestFailed();
}
