/*
 * Sends and receives a "recommended package clicked" event as an in-process broadcast.
 * broadcastClick puts the package name in the "KEY_PACK_NAME" extra, and a Receiver hands that
 * name to its RecommendClickListener.
 */
package com.brilatia.aegon.cms.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class RecommendClickStatusEvent {
    /**
     * The action is the fully qualified class name plus ".CLICK", which the receiver compares
     * against exactly.
     */
    public static final String clickAction = RecommendClickStatusEvent.class.getName() + ".CLICK";

    public interface RecommendClickListener {
        void onPackClicked(String packageName);
    }

    public static class Receiver extends BroadcastReceiver {
        public final Context context;
        public final RecommendClickListener listener;

        public Receiver(Context context, RecommendClickListener recommendClickListener) {
            this.context = context;
            this.listener = recommendClickListener;
        }

        @Override
        public final void onReceive(Context receivedContext, Intent intent) {
            String action = intent.getAction();
            // The listener is called without a null check, so the receiver must be built with a
            // non-null listener. An intent that lacks the extra passes a null package name.
            if (!TextUtils.isEmpty(action) && action.equals(RecommendClickStatusEvent.clickAction)) {
                this.listener.onPackClicked(intent.getStringExtra("KEY_PACK_NAME"));
            }
        }
    }

    public static void broadcastClick(Context context, String packageName) {
        Intent intent = new Intent(RecommendClickStatusEvent.clickAction);
        intent.putExtra("KEY_PACK_NAME", packageName);
        // LocalBroadcastManager delivers only to receivers registered in the same process through
        // that manager.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
