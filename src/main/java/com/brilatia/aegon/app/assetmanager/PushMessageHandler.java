package com.brilatia.aegon.app.assetmanager;

import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.push.RemotePushData;
import com.brilatia.aegon.services.PushFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.push2.PushMessageMapper;

/**
 * Runs one push job off the main thread, chosen by kind. Kind 1 maps a received Firebase message to
 * push data (PushMessageMapper; a message it drops goes no further) and hands that, as JSON text, to
 * the receiving service's push manager.
 */
public final class PushMessageHandler implements Runnable {

    public final int kind;

    public final Object target;

    public final Object message;

    public PushMessageHandler(int kind, Object target, Object message) {
        this.kind = kind;
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            PushFirebaseMessagingService service = (PushFirebaseMessagingService) target;
            RemoteMessage remoteMessage = (RemoteMessage) message;
            RemotePushData pushData = PushMessageMapper.INSTANCE.toRemotePushData(remoteMessage);
            if (pushData != null) {
                service.pushManager.doHandlerRemoteMsg(JsonUtils.toJson(JsonUtils.getGson(), pushData));
            }
        }
    }
}
