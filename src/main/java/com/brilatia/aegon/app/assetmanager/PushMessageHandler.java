package com.brilatia.aegon.app.assetmanager;

import com.brilatia.aegon.services.PushFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * Runs one push job off the main thread, chosen by kind. Kind 1 hands a received Firebase message's
 * data map, as JSON text, to the receiving service's push manager.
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
            service.pushManager.doHandlerRemoteMsg(new JSONObject(remoteMessage.getData()).toString());
        }
    }
}
