/*
 * Binds notification rows and marks notifications read on the server. convert fills each type-1
 * row from its NotifyInfo, choosing texts by groupType and, for INNER_MESSAGE rows, by the "type"
 * argument, then attaches tracking parameters to the row views. onMarkReadClick either marks a
 * single unread row or, for "ALLREAD", asks for confirmation first when allReadConfirmEnabled is
 * set, and otherwise calls requestMarkRead directly. Every path ends in requestNotifyModify, which
 * posts a protobuf request to user/notify_modify. On success it queues MarkReadRunnable on the
 * main thread and sends a local broadcast carrying UserStatusEvent.NOTIFY_ACTION.
 */
package com.brilatia.aegon.person.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.room.o_2;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.person.event.UserStatusEvent;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.proto.nano.ComemntImageProtos;
import com.brilatia.proto.nano.NotifyInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.UserRequestProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.community.application.CommunityApplicationLike;
import com.google.protobuf.nano.MessageNano;

import compat.ColorResolver;

import app.cms.NotifyItemEntity;
import app.follow.DialogDismissClickListener;
import app.follow.MarkReadRunnable;
import app.follow.MessageDialogClickListener;
import app.globals.AppBootstrap;
import app.image.ImageLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import report.ReportPolicy;
import collection.ParamMap;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiMessageAdapter extends BaseMultiItemQuickAdapter<NotifyItemEntity, BaseViewHolder> {

    /**
     * The activity given to the constructor, used for string and drawable lookups, image loading,
     * the confirmation dialog and the network call.
     */
    public final Context context;
    /**
     * Public and mutable: while true an "ALLREAD" request goes through a confirmation dialog, and
     * while false it calls requestMarkRead at once.
     */
    public boolean allReadConfirmEnabled = true;

    public MultiMessageAdapter(FragmentActivity activity) {
        // Passing null starts the adapter with no data, so rows only appear once items are
        // supplied through the base adapter's data methods.
        super(null);

        this.context = activity;
        // Type 1 is the only registered item type, and convert binds nothing for rows of any other
        // view type.
        addItemType(1, R.layout.list_item_message);
    }

    /**
     * The link target comes from the "communityGuidelines" argument and the link label from a
     * localized string, so each message's arguments decide where the link points.
     */
    public final String getCommunityGuidelinesText(Map<String, String> map) {
        return HtmlStringUtils.makeLink(map.get("communityGuidelines"), context.getString(R.string.community_guide_lines));
    }

    public final String getTapToViewText(Map<String, String> map) {
        return HtmlStringUtils.makeLink(map.get("tapToView"), context.getString(R.string.tap_to_view));
    }

    /**
     * Tags a row as a "card" element with its model type and module name, in insertion order
     * because the map is a LinkedHashMap; the REPLY branch passes 1067 with "msg_reply" and the
     * VOTE branch passes 1069 with "msg_praise".
     */
    public static void reportCardImpression(View view, long modelType, String moduleName) {
        AbstractMap<String, Object> modelTypeMap = new LinkedHashMap<>();
        modelTypeMap.put("model_type", modelType);
        modelTypeMap.put("module_name", moduleName);
        DatongTracker.setElementParams(view, "card", modelTypeMap, false);
        o_2.j(view, ReportPolicy.REPORT_NONE);
    }

    @Override
    public final void convert(BaseViewHolder helper, NotifyItemEntity item) {
        // A null item is skipped, so a recycled row keeps whatever an earlier bind put into it.
        if (item != null) {
            int itemViewType = helper.getItemViewType();
            if (itemViewType == 1) {
                NotifyInfoProtos.NotifyInfo notifyInfo = item.notifyInfo;
                // Names longer than 15 characters are cut to their first 10 plus "...": a
                // 16-character name shows 10 characters and the ellipsis, while names of 11 to 15
                // characters are shown in full.
                if (notifyInfo.fromUserInfo.nickName.length() > 15) {
                    helper.setText(R.id.msg_name_tv, (CharSequence) Html.fromHtml(notifyInfo.fromUserInfo.nickName.substring(0, 10) + "..."));
                } else {
                    helper.setText(R.id.msg_name_tv, (CharSequence) Html.fromHtml(notifyInfo.fromUserInfo.nickName));
                }
                // The unread marker is shown for any statusCode other than "READ", including a
                // null one, because TextUtils.equals treats null as unequal to "READ".
                helper.setText(R.id.msg_time_tv, (CharSequence) Html.fromHtml(notifyInfo.fromTime))
                        .setVisible(R.id.msg_un_read_tv, TextUtils.equals("READ", notifyInfo.statusCode) ? false : true);
                // The unread icon is tinted with the theme's accent color on every bind.
                Drawable unreadTipsDrawable = ColorResolver.Drawables.getDrawable(context, R.drawable.ic_msg_un_read);
                ViewUtils.setTintedDrawable((ImageView) helper.getView(R.id.msg_un_read_tv), unreadTipsDrawable, ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context));
                ExpressionTextView conTv = helper.getView(R.id.msg_content_reply_tv);
                // The reply view is made visible again before the switch because the ADMIN_MESSAGE
                // branch can set it to GONE and the row may be recycled.
                conTv.setVisibility(View.VISIBLE);
                switch (notifyInfo.groupType) {
                    // For REPLY rows, toMessage goes into the reply view and fromMessage into the
                    // content view, and msg_type_tv is hidden.
                    case "REPLY":
                        conTv.setHtmlText(notifyInfo.toMessage);
                        ExpressionTextView typeTv = helper.getView(R.id.msg_content_tv);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(notifyInfo.fromMessage);
                        helper.setVisible(R.id.msg_type_tv, false);
                        helper.setVisible(R.id.msg_content_tv, true);
                        ComemntImageProtos.CommentImage[] fromImages = notifyInfo.fromImages;
                        // The image marker is appended only when at least one image is attached; a
                        // null or empty array adds nothing.
                        if (fromImages != null && fromImages.length > 0) {
                            stringBuilder.append(" %(Image~)");
                        }
                        typeTv.setHtmlText(stringBuilder.toString());
                        // These model type and module name values are the same ones put into the
                        // parameter map for REPLY further down.
                        reportCardImpression(helper.itemView, 1067L, "msg_reply");
                        DatongTracker.setElementId(conTv, "moment_comment_reply", false);
                        o_2.j(conTv, ReportPolicy.REPORT_NONE);
                        break;
                    case "VOTE":
                        conTv.setHtmlText(notifyInfo.toMessage);
                        // msg_type_tv receives the same praise text as the content view but is
                        // hidden just after.
                        helper.setText(R.id.msg_content_tv, (CharSequence) Html.fromHtml(context.getString(R.string.message_notifications_praise)));
                        helper.setText(R.id.msg_type_tv, context.getString(R.string.message_notifications_praise));
                        helper.setVisible(R.id.msg_type_tv, false);
                        helper.setVisible(R.id.msg_content_tv, true);
                        reportCardImpression(helper.itemView, 1069L, "msg_praise");
                        DatongTracker.setElementId(conTv, "praise_content", false);
                        o_2.j(conTv, ReportPolicy.REPORT_NONE);
                        break;
                    // USER_AT shows fromMessage in the reply view and, unlike REPLY and VOTE,
                    // reports no card impression and adds no entries to the later parameter map.
                    case "USER_AT":
                        conTv.setHtmlText(notifyInfo.fromMessage);
                        helper.setText(R.id.msg_content_tv, (CharSequence) Html.fromHtml(context.getString(R.string.message_at)));
                        helper.setText(R.id.msg_type_tv, context.getString(R.string.message_at));
                        helper.setVisible(R.id.msg_type_tv, false);
                        helper.setVisible(R.id.msg_content_tv, true);
                        break;
                    case "ADMIN_MESSAGE":
                        // Admin messages always hide the unread marker, overriding the visibility
                        // set from statusCode above.
                        helper.setVisible(R.id.msg_un_read_tv, false);
                        helper.setVisible(R.id.msg_type_tv, false);
                        // The title goes into the content view and the message body into the reply
                        // view; either one is hidden when its text is empty.
                        if (!TextUtils.isEmpty(notifyInfo.toTitle)) {
                            helper.setText(R.id.msg_content_tv, notifyInfo.toTitle);
                            helper.setVisible(R.id.msg_content_tv, true);
                        } else {
                            helper.setVisible(R.id.msg_content_tv, false);
                        }
                        if (!TextUtils.isEmpty(notifyInfo.toMessage)) {
                            conTv.setHtmlText(notifyInfo.toMessage);
                        } else {
                            conTv.setVisibility(View.GONE);
                        }
                        break;
                    case "INNER_MESSAGE":
                        helper.setVisible(R.id.msg_type_tv, false);
                        helper.setVisible(R.id.msg_content_tv, true);
                        helper.setVisible(R.id.msg_un_read_tv, false);
                        ExpressionTextView msgContentTv = helper.getView(R.id.msg_content_tv);
                        // The reply view is allowed up to 100 lines so that the long formatted
                        // descriptions below are not cut short.
                        conTv.setMaxLines(100);
                        Map<String, String> arguments = notifyInfo.arguments;
                        String messageType = arguments.get("type");
                        // With no "type" argument, or with a type the inner switch does not list,
                        // no title or body text is set for this row.
                        if (messageType == null) {
                            break;
                        }
                        switch (messageType) {
                            case "COMMENT_REMOVED":
                                String letUsKnowCommentRemoved = HtmlStringUtils.makeLink(arguments.get("letUsKnow"), context.getString(R.string.let_us_know));
                                msgContentTv.setHtmlText(context.getString(R.string.comment_removed_title));
                                // The placeholders of comment_removed_des are filled in argument
                                // order with the guidelines link, the tap-to-view link and the
                                // let-us-know link, so the string resource has to expect them in
                                // that order.
                                String desMsgCommentRemove = String.format(
                                        context.getString(R.string.comment_removed_des),
                                        getCommunityGuidelinesText(arguments),
                                        getTapToViewText(arguments),
                                        letUsKnowCommentRemoved
                                );
                                conTv.setHtmlText(desMsgCommentRemove);
                                break;
                            case "COMMENT_ACCUSED":
                                String commentAccusedTitle = context.getString(R.string.report_callback_title);
                                // userName is read from the arguments as it is, so a missing entry
                                // is formatted as the text "null".
                                String userName = arguments.get("userName");
                                msgContentTv.setHtmlText(commentAccusedTitle);
                                String desMsgCommentAccused = String.format(
                                        context.getString(R.string.report_callback_des),
                                        getCommunityGuidelinesText(arguments),
                                        userName
                                );
                                conTv.setHtmlText(desMsgCommentAccused);
                                break;
                            case "TEMPORARILY_BLOCKED":
                                String letUsKnowTemporarilyBlocked = HtmlStringUtils.makeLink(arguments.get("letUsKnow"), context.getString(R.string.let_us_know));
                                // lastDays is passed to the format as the first argument, ahead of
                                // the guidelines link and the let-us-know link.
                                String lastDays = arguments.get("lastDays");
                                msgContentTv.setHtmlText(context.getString(R.string.temporarily_blocked_title));
                                String desMsgTemporarilyBlocked = String.format(
                                        context.getString(R.string.temporarily_blocked_des),
                                        lastDays,
                                        getCommunityGuidelinesText(arguments),
                                        letUsKnowTemporarilyBlocked
                                );
                                conTv.setHtmlText(desMsgTemporarilyBlocked);
                                break;
                            case "USERS_RECOMMENDATIONS":
                                String tapToViewUsersRecommendation = getTapToViewText(arguments);
                                msgContentTv.setHtmlText(context.getString(R.string.users_recommended_title));
                                String desMsgUsersRecommendation = String.format(
                                        context.getString(R.string.users_recommended_des),
                                        tapToViewUsersRecommendation
                                );
                                conTv.setHtmlText(desMsgUsersRecommendation);
                                break;
                            case "RECOMMENDED_POSTS":
                                String tapToViewRecommendedPosts = getTapToViewText(arguments);
                                msgContentTv.setHtmlText(context.getString(R.string.recommended_posts_title));
                                String desMsgRecommendedPosts = String.format(
                                        context.getString(R.string.recommended_posts_des),
                                        tapToViewRecommendedPosts
                                );
                                conTv.setHtmlText(desMsgRecommendedPosts);
                                break;
                            case "HOME_RECOMMENDED":
                                String tapToViewHomeRecommended = getTapToViewText(arguments);
                                msgContentTv.setHtmlText(context.getString(R.string.home_recommended_title));
                                String desMsgHomeRecommended = String.format(
                                        context.getString(R.string.home_recommended_desc),
                                        tapToViewHomeRecommended
                                );
                                conTv.setHtmlText(desMsgHomeRecommended);
                                break;
                            case "PRE_REGISTER":
                                // appName and versionName fill both the title and the description,
                                // and the description adds the tap-to-view link as its third
                                // argument.
                                String appName = arguments.get("appName");
                                String versionName = arguments.get("versionName");
                                msgContentTv.setHtmlText(String.format(
                                        context.getString(R.string.pre_register_title),
                                        appName,
                                        versionName
                                ));
                                String preRegisterDesc = String.format(
                                        context.getString(R.string.pre_register_des),
                                        appName,
                                        versionName,
                                        getTapToViewText(arguments)
                                );
                                conTv.setHtmlText(preRegisterDesc);
                                break;
                        }
                        break;
                    // Other group types keep the visibilities already set on this row, including
                    // the visible reply view.
                    default:
                        break;

                }
                // Only a guest with no avatar gets the visitor icon; every other user has their
                // avatar URL loaded with options built from the default user icon.
                if (TextUtils.isEmpty(notifyInfo.fromUserInfo.avatar) && "GUEST".equals(notifyInfo.fromUserInfo.regType)) {
                    ((ImageView) helper.getView(R.id.msg_avatar_iv)).setImageResource(R.drawable.list_visitor_default_icon);
                } else {
                    ImageLoader.loadWithOptions(context, notifyInfo.fromUserInfo.avatar, ((ImageView) helper.getView(R.id.msg_avatar_iv)), ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
                }
                // A new listener holding this adapter and the bound item is attached on each bind,
                // replacing the one set by an earlier bind.
                helper.getView(R.id.msg_avatar_iv).setOnClickListener(new MessageAvatarClickListener(this, item));
                // The map is rebuilt on every bind: REPLY and VOTE add model type, module name and
                // the item's list position from indexOf, which is -1 if the item is not in the
                // data, and every other group type passes an empty map.
                HashMap<String, Object> map = new HashMap<>();
                if (notifyInfo.fromUserInfo != null) {
                    switch (notifyInfo.groupType) {
                        case "REPLY":
                            map.put("model_type", 1067L);
                            map.put("module_name", "msg_reply");
                            map.put("position", getData().indexOf(item));
                            break;
                        case "VOTE":
                            map.put("model_type", 1069L);
                            map.put("module_name", "msg_praise");
                            map.put("position", getData().indexOf(item));
                            break;
                        default:
                            break;
                    }
                }
                // This runs for every type-1 item, after the earlier reportCardImpression call on
                // the same itemView for REPLY and VOTE rows.
                DatongTracker.setElementParams(helper.itemView, "card", map, false);
            }
        }
    }

    /**
     * A null or empty list does nothing. For any type other than "ALLREAD", only the row at
     * position is sent; for "ALLREAD", the request goes through the confirmation dialog or
     * straight to requestMarkRead.
     */
    public final void onMarkReadClick(String notifyType, List<NotifyItemEntity> data, final int position, final String type) {
        if ((data != null) && !(data.size() == 0)) {
            // The array is sized to the whole list, but in single mode only slot 0 is filled and
            // the other slots stay null.
            final String[] ids = new String[data.size()];
            if (!"ALLREAD".equals(type)) {
                // Single item handling.
                if ("READ".equals(data.get(position).notifyInfo.statusCode)) {
                    // A row that is already read sends no request.
                    return;
                }
                ids[0] = data.get(position).notifyInfo.id;
                requestNotifyModify(data, notifyType, type, position, ids);
            } else {
                if (allReadConfirmEnabled) {
                    // With a null context no dialog is shown and nothing is sent.
                    if (context != null) {
                        // The header layout has to contain the all-read view and its confirm and
                        // cancel buttons, because they are looked up there and passed to the
                        // dialog listeners and impression reports.
                        View allReadView = getHeaderLayout().findViewById(R.id.msg_head_all_read);
                        View confirmButton = getHeaderLayout().findViewById(R.id.msg_head_all_read_confirm_button);
                        View cancelButton = getHeaderLayout().findViewById(R.id.msg_head_all_read_cancel_button);
                        ModalAlertDialogBuilder builder = new ModalAlertDialogBuilder(context);
                        builder.setTitle(context.getString(R.string.msg_all_read_notice));
                        builder.setMessage(context.getString(R.string.msg_all_read_msg));
                        builder.setCancelable(true);
                        // Confirming hands the list, group type, type, position and confirm button
                        // to MessageDialogClickListener; cancelling only passes the cancel button
                        // to DialogDismissClickListener.
                        builder.setPositiveButton(R.string.auto_service_ensure__material_, new MessageDialogClickListener(this, data, notifyType, type, position, confirmButton));
                        builder.setNegativeButton(android.R.string.cancel, new DialogDismissClickListener(cancelButton));
                        builder.show();
                        // The header view and both buttons each report an impression as soon as
                        // the dialog is shown.
                        DatongTracker.reportEvent("imp", allReadView, null, null);
                        DatongTracker.reportEvent("imp", confirmButton, null, null);
                        DatongTracker.reportEvent("imp", cancelButton, null, null);
                    }
                } else {
                    requestMarkRead(notifyType, data, position, type);
                }
            }
        }
    }

    /**
     * Each unread item's id is stored at that item's own index, and read items leave null slots;
     * for statuses [READ, UNREAD, UNREAD] the array is [null, id1, id2].
     */
    public final void requestMarkRead(String notifyType, List<NotifyItemEntity> data, int position, String type) {
        final String[] ids = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            if (!"READ".equals(data.get(i).notifyInfo.statusCode)) {
                ids[i] = data.get(i).notifyInfo.id;
            }
        }
        requestNotifyModify(data, notifyType, type, position, ids);
    }

    /**
     * type travels twice, in the protobuf body and as the "type" query parameter on the URL, while
     * notifyType is sent only as the body's notifyGroupType.
     */
    public final void requestNotifyModify(final List<NotifyItemEntity> data, final String notifyType, final String type, final int position, final String[] ids) {
        String ApiPath = "user/notify_modify";
        UserRequestProtos.NotifyModifyRequest requestProto = new UserRequestProtos.NotifyModifyRequest();
        requestProto.ids = ids;
        requestProto.type = type;
        requestProto.notifyGroupType = notifyType;
        ParamMap<String, String> params = new ParamMap<>();
        params.put("type", type);
        String serverUrl = NetworkApi.buildUrl(ApiPath, null, params);
        // The request object is serialized to bytes and posted as the body through
        // NetworkApi.postBytes.
        byte[] bytes = MessageNano.toByteArray(requestProto);
        NetworkApi.ResponseCallback callback = new NetworkApi.ResponseCallback() {
            @Override
            public final void onSuccess(ResultResponseProtos.ResponseWrapper response) {
                if (context == null) {
                    return;
                }
                // MarkReadRunnable is posted to a Handler on the main looper, so it runs on the UI
                // thread whatever thread delivers this callback.
                Handler mHandler = new Handler(Looper.getMainLooper());
                MarkReadRunnable runnable = new MarkReadRunnable(MultiMessageAdapter.this, type, data, position);
                mHandler.post(runnable);
                // The extra's key and value both come from string resources, so receivers of this
                // broadcast must read the same resources.
                Intent intentRefreshNotify = new Intent();
                intentRefreshNotify.putExtra(context.getString(R.string.message_is_readed_key), context.getString(R.string.message_is_readed_values));
                int bootstrapState = AppBootstrap.initState;
                Application application = CommunityApplicationLike.Companion.getApplication();
                intentRefreshNotify.setAction(UserStatusEvent.NOTIFY_ACTION);
                // LocalBroadcastManager delivers only to receivers registered in this process for
                // NOTIFY_ACTION.
                LocalBroadcastManager.getInstance(application).sendBroadcast(intentRefreshNotify);
            }

            @Override
            public final void onFailure(final String errorCode, final String errorMessage) {
            }
        };
        NetworkApi.postBytes(context, bytes, serverUrl, callback);
    }


}
