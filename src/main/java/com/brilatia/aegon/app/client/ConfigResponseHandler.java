/*
 * Kotlin callback that handles two kinds of response, chosen by type. Type 0 takes the base config
 * out of a game-center tab response and hands it to the config manager to save. Any other type
 * binds a pendant to a welcome chat item. target and extra carry the objects each branch casts to,
 * and invoke returns Unit on both paths.
 */
package com.brilatia.aegon.app.client;

import com.brilatia.aegon.chat.adapter.MessageViewHolder;
import com.brilatia.aegon.main.activity.AppStartCallbacks;
import com.brilatia.proto.nano.ConfigBaseProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.GetAllTabsRsp;
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantBody;

import chat.message.item.WelcomeItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import components.NetResponse;

public final class ConfigResponseHandler implements Function1 {
    public final int type;

    public final Object target;
    public final Object extra;

    public ConfigResponseHandler(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                NetResponse netResponse = (NetResponse) obj;
                ClientConfigManager clientConfigManager = (ClientConfigManager) this.target;
                clientConfigManager.getClass();
                GetAllTabsRsp getAllTabsRsp = (GetAllTabsRsp) netResponse.getBody();
                ConfigBaseProtos.ConfigBaseResponse configBaseResponse = null;
                // A null body or a parse failure leaves configBaseResponse null, and
                // saveBaseConfig is still called with that null.
                if (getAllTabsRsp != null) {
                    try {
                        // The nested config is copied by serializing it to bytes and parsing those
                        // bytes as a ConfigBaseResponse.
                        configBaseResponse = ConfigBaseProtos.ConfigBaseResponse.parseFrom(MessageNano.toByteArray(getAllTabsRsp.configBaseResponse));
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                }
                // extra must be an AppStartCallbacks for this cast to succeed, and the third
                // argument is always null.
                clientConfigManager.saveBaseConfig((AppStartCallbacks) ((ClientConfigManager.ResultCallback) this.extra), configBaseResponse, null);
                break;
            default:
                PendantBody pendantBody = (PendantBody) obj;
                // A null pendant skips binding without error.
                if (pendantBody != null) {
                    ((WelcomeItem) this.target).getClass();
                    WelcomeItem.bindWelcome((MessageViewHolder) this.extra, pendantBody);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
