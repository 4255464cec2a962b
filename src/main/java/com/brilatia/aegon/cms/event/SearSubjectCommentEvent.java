/*
 * Passes a hashtag detail record and a list position from one screen to another as an in-process
 * broadcast. broadcast serializes the protobuf into one extra and the position into another. A
 * Receiver registered on the same LocalBroadcastManager parses both back and calls its listener
 * only when both are usable.
 */
package com.brilatia.aegon.cms.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class SearSubjectCommentEvent {

    /**
     * The action and both extra keys use the simple class name as prefix, not the fully qualified
     * one.
     */
    public static final String action = SearSubjectCommentEvent.class.getSimpleName() + ".SEARCH_SUBJECT_COMMENT_EVENT";

    public static final String param = SearSubjectCommentEvent.class.getSimpleName() + ".key_param";

    /**
     * Key for the integer position extra that travels alongside the serialized record.
     */
    public static final String wht = SearSubjectCommentEvent.class.getSimpleName() + ".key_wht";

    public interface SubjectCommentListener {
        void onSubjectCommentReceived(HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo, int position);
    }

    public static class Receiver extends BroadcastReceiver {
        public final Context context;
        public final SubjectCommentListener listener;

        public Receiver(Context context, SubjectCommentListener subjectCommentListener) {
            this.context = context;
            this.listener = subjectCommentListener;
        }

        /**
         * Registers for this event's action only, through the LocalBroadcastManager of the context
         * given at construction.
         */
        public final void register() {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context)
                    .registerReceiver(this, new android.content.IntentFilter(SearSubjectCommentEvent.action));
        }

        public final void unregister() {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this);
        }

        @Override
        public final void onReceive(Context receivedContext, Intent intent) {
            if (SearSubjectCommentEvent.action.equals(intent.getAction())) {
                HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo = null;
                byte[] payload = intent.getByteArrayExtra(SearSubjectCommentEvent.param);
                // A missing position reads as -1. The check below accepts 0 and above, so position
                // 0 is delivered.
                int position = intent.getIntExtra(SearSubjectCommentEvent.wht, -1);
                if (payload != null && position > -1) {
                    try {
                        // A parse failure is logged and leaves the record null, so the listener is
                        // not called for a corrupt payload.
                        hashtagDetailInfo = HashtagDetailInfoProtos.HashtagDetailInfo.parseFrom(payload);
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                    if (hashtagDetailInfo != null) {
                        this.listener.onSubjectCommentReceived(hashtagDetailInfo, position);
                    }
                }
            }
        }
    }

    /**
     * A negative position is sent as is, but any receiver drops it, because the receiver requires
     * a position of at least 0.
     */
    public static void broadcast(Context context, HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo, int position) {
        Intent intent = new Intent(action);
        intent.putExtra(param, MessageNano.toByteArray(hashtagDetailInfo));
        intent.putExtra(wht, position);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
