/*
 * Firebase messaging service that receives push messages and hands any message carrying a data
 * payload to a background executor. Before the base class processes an incoming intent, the
 * notification flag extra is forced to "0" under both the short and long key prefixes. On creation
 * it initializes the business route resolver and creates the push manager, so both exist before
 * the first intent is handled.
 */
package com.brilatia.aegon.services;

import android.content.Intent;

import com.brilatia.aegon.app.assetmanager.PushMessageHandler;
import com.brilatia.aegon.app.client.AppCallerType;
import com.brilatia.aegon.app.client.AppClientStats;
import com.brilatia.aegon.network.bootstrap.BusinessRouteResolver;
import com.brilatia.aegon.push.FirebasePushManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.booster.task.ExecutorHolder;

public class PushFirebaseMessagingService extends FirebaseMessagingService {
    public static final int DEFAULT_FLAG;
    public FirebasePushManager pushManager;

    // Sets the notification flag to "0" under both the new and the old key prefix
    @Override
    public final void handleIntent(Intent intent) {
        String topic = "gcm.n.e";
        intent.putExtra(topic, "0");
        // Turns "gcm.n.e" into "gcm.notification.e", so the same flag is written under both
        // spellings.
        topic = topic.replace("gcm.n.", "gcm.notification.");
        intent.putExtra(topic, "0");
        super.handleIntent(intent);
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Every received message is counted for caller statistics, including ones with empty data.
        AppClientStats.recordCallerType(AppCallerType.APP_CONTENT_PROVIDER_14.ordinal());
        // Messages without data key-value pairs are dropped; the rest are processed off the
        // calling thread by PushMessageHandler.
        if (message.getData().size() > 0) {
            ExecutorHolder.getInstance().execute(new PushMessageHandler(1, this, message));
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        BusinessRouteResolver.INSTANCE.init(this);
        this.pushManager = new FirebasePushManager(this);
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
