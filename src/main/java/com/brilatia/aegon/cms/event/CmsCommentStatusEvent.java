/*
 * Carries comment changes between screens as in-process broadcasts. Each action string is the
 * class name plus a suffix. A Receiver registers for all five actions and decodes protobuf
 * payloads from the "KEY_COMMENT_PARAM" extra. It sorts each added or removed comment into a
 * top-level comment, a reply or a sub-reply by counting its parent ids, and passes it to a
 * CommentStatusListener. The static helper packs an item list under the same extra for the remove
 * path.
 */
package com.brilatia.aegon.cms.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.cms.CmsItemEntity;

import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class CmsCommentStatusEvent {
    /**
     * Prefixing with the fully qualified class name keeps these actions distinct from actions
     * defined by other classes.
     */
    public static final String addAction = (CmsCommentStatusEvent.class.getName() + ".ADD");
    public static final String removeAction = (CmsCommentStatusEvent.class.getName() + ".REMOVE");
    public static final String refreshAction = (CmsCommentStatusEvent.class.getName() + ".REFRESH");
    public static final String globalAction = (CmsCommentStatusEvent.class.getName() + ".GLOBAL");
    public static final String articleAction = (CmsCommentStatusEvent.class.getName() + ".ARTICLE");

    /**
     * Sends nothing when the list or its comment info is null. The item list is serialized whole,
     * so the receiver's remove branch parses it back as a CmsItemList.
     */
    public static void broadcastRemove(Context context, CmsResponseProtos.CmsItemList itemList) {
        if (itemList != null && itemList.commentInfo != null) {
            Intent intent = new Intent(CmsCommentStatusEvent.removeAction);
            intent.putExtra("KEY_COMMENT_PARAM", MessageNano.toByteArray(itemList));
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Owns the context it registers with; register and unregister must be called in pairs on that
     * same context.
     */
    public static class Receiver extends BroadcastReceiver {
        public final Context context;
        public final CommentStatusListener listener;

        public Receiver(Context context, CommentStatusListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public final void register() {
            // Lists all five actions, including GLOBAL, which onReceive accepts but dispatches to
            // no callback.
            String[] actions = {CmsCommentStatusEvent.addAction, CmsCommentStatusEvent.removeAction, CmsCommentStatusEvent.refreshAction, CmsCommentStatusEvent.globalAction, CmsCommentStatusEvent.articleAction};
            ThemeAndBroadcastUtils.d(this.context, this, actions);
        }

        public final void unregister() {
            ThemeAndBroadcastUtils.g(this.context, this);
        }

        @Override
        public final void onReceive(Context receivedContext, Intent intent) {
            String action = intent.getAction();
            // A blank action or a missing listener ends handling before any payload is read.
            if (!TextUtils.isEmpty(action) && this.listener != null) {
                if (action.equals(CmsCommentStatusEvent.addAction)) {
                    CmsResponseProtos.CmsList cmsList = null;
                    byte[] payload = intent.getByteArrayExtra("KEY_COMMENT_PARAM");
                    if (payload != null) {
                        try {
                            // A malformed payload is logged and leaves cmsList null, which skips
                            // the rest of the add branch.
                            cmsList = CmsResponseProtos.CmsList.parseFrom(payload);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                        }
                        if (cmsList != null) {
                            CmsItemEntity cmsItemEntity = null;
                            // A style with no entry in the map gives -1, which leaves
                            // cmsItemEntity null, so no add callback fires.
                            Integer styleType = CmsItemEntity.styleTypeMap.get(cmsList.style);
                            int itemType = styleType == null ? -1 : styleType.intValue();
                            if (itemType != -1) {
                                cmsItemEntity = new CmsItemEntity(itemType);
                                cmsItemEntity.cmsList = cmsList;
                                // Span size by item type: type 3 takes 4, type 13 takes 3, and any
                                // other type spans the full 12. For example, a list whose style
                                // maps to 13 becomes an entity with spanSize 3.
                                if (itemType == 3) {
                                    cmsItemEntity.spanSize = 4;
                                } else if (itemType == 13) {
                                    cmsItemEntity.spanSize = 3;
                                } else {
                                    cmsItemEntity.spanSize = 12;
                                }
                            }
                            // The first entry of the list carries the comment; the add payload is
                            // expected to hold at least one item.
                            CmsResponseProtos.CmsItemList cmsItemList = cmsList.itemList[0];
                            if (cmsItemEntity != null) {
                                CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
                                if (commentInfo != null) {
                                    // Parent count sets the nesting level. A null or empty array
                                    // means a top-level comment, exactly one parent means a reply,
                                    // and two or more, for example [12, 34], mean a sub-reply.
                                    long[] parents = commentInfo.parent;
                                    if (parents == null || parents.length == 0) {
                                        this.listener.onCommentAdded(cmsItemEntity, commentInfo);
                                    } else if (parents.length == 1) {
                                        this.listener.onReplyAdded(cmsItemEntity, commentInfo);
                                    } else {
                                        this.listener.onSubReplyAdded(cmsItemEntity, commentInfo);
                                    }
                                }
                            }
                        }
                    }
                } else if (action.equals(CmsCommentStatusEvent.removeAction)) {
                    // The remove payload is a single CmsItemList, as packed by broadcastRemove,
                    // and no entity is built here; only the comment info reaches the listener.
                    CmsResponseProtos.CmsItemList removedItemList = null;
                    byte[] removedPayload = intent.getByteArrayExtra("KEY_COMMENT_PARAM");
                    if (removedPayload != null) {
                        try {
                            removedItemList = CmsResponseProtos.CmsItemList.parseFrom(removedPayload);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                        }
                        if (removedItemList != null) {
                            CommentInfoProtos.CommentInfo removedComment = removedItemList.commentInfo;
                            if (removedComment != null) {
                                long[] removedParents = removedComment.parent;
                                // Uses the same parent-count split as the add branch: none means
                                // comment, one means reply, more means sub-reply.
                                if (removedParents == null || removedParents.length == 0) {
                                    this.listener.onCommentRemoved(removedComment);
                                } else if (removedParents.length == 1) {
                                    this.listener.onReplyRemoved(removedComment);
                                } else {
                                    this.listener.onSubReplyRemoved(removedComment);
                                }
                            }
                        }
                    }
                } else if (action.equals(CmsCommentStatusEvent.refreshAction)) {
                    this.listener.onRefresh();
                } else if (!CmsCommentStatusEvent.globalAction.equals(action) && CmsCommentStatusEvent.articleAction.equals(action)) {
                    this.listener.onArticleEvent();
                }
            }
        }
    }

    /**
     * Every callback is an empty default, so a subclass overrides only the events it handles and
     * ignores the rest.
     */
    public static class CommentStatusListener {
        public void onArticleEvent() {
        }

        public void onCommentAdded(CmsItemEntity cmsItemEntity, CommentInfoProtos.CommentInfo commentInfo) {
        }

        public void onCommentRemoved(CommentInfoProtos.CommentInfo commentInfo) {
        }

        public void onReplyAdded(CmsItemEntity cmsItemEntity, CommentInfoProtos.CommentInfo commentInfo) {
        }

        public void onReplyRemoved(CommentInfoProtos.CommentInfo commentInfo) {
        }

        public void onSubReplyAdded(CmsItemEntity cmsItemEntity, CommentInfoProtos.CommentInfo commentInfo) {
        }

        public void onSubReplyRemoved(CommentInfoProtos.CommentInfo commentInfo) {
        }

        public void onRefresh() {
        }
    }
}
