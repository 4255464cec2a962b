/*
 * Delivers a parsed app detail record to a listener when an "app tag added" broadcast arrives. The
 * payload is an AppDetailInfo protobuf serialized to bytes under TAGS_KEY. Both the action and the
 * key are prefixed with this class's package name, so they read
 * "com.brilatia.aegon.app.event.APP_TAG_ADD_STATUS" and "com.brilatia.aegon.app.event.key_tags".
 */
package com.brilatia.aegon.app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public final class AppTagStatusEvent {

    public static final String ADD_STATUS_ACTION = AppTagStatusEvent.class.getPackage().getName() + ".APP_TAG_ADD_STATUS";

    public static final String TAGS_KEY = AppTagStatusEvent.class.getPackage().getName() + ".key_tags";

    public interface TagStatusListener {
        void onTagStatus(AppDetailInfoProtos.AppDetailInfo appDetailInfo);
    }

    public static class Receiver extends BroadcastReceiver {

        public final Context appContext;
        public final TagStatusListener listener;

        public Receiver(Context context, TagStatusListener listener) {
            this.appContext = context.getApplicationContext();
            this.listener = listener;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!ADD_STATUS_ACTION.equals(intent.getAction())) {
                return;
            }
            // A missing extra yields null, and the listener is not called.
            byte[] infoBytes = intent.getByteArrayExtra(TAGS_KEY);
            if (infoBytes != null) {
                AppDetailInfoProtos.AppDetailInfo appDetailInfo;
                try {
                    // Bytes that do not parse as AppDetailInfo throw here; the catch only prints
                    // the stack trace, so the listener never sees a partial record.
                    appDetailInfo = AppDetailInfoProtos.AppDetailInfo.parseFrom(infoBytes);
                    listener.onTagStatus(appDetailInfo);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
