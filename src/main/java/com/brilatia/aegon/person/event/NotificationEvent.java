/*
 * Handles a tap on a push notification: it reads the group type, the admin action and an optional
 * protobuf payload from the intent, then picks where to send the user. Without a group type and
 * with a parsed payload, it logs a "push_message" analytics event and then opens the CMS notify
 * URL through the deep-link handler if one is present. Otherwise it builds an activity intent from
 * the first CMS item and, once that intent is started, may write an upload record. In every other
 * case, including any group type, it opens the frame screen with the group type as an argument.
 */
package com.brilatia.aegon.person.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.cms.activity.CommonActivity;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.logevent.model.Event;
import com.brilatia.aegon.logevent.model.LogEventData;
import com.brilatia.aegon.main.activity.FrameActivity;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.main.launcher.FrameConfig;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.CommunityNavigation;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import app.analytics.AnalyticsLogger;
import app.cms.CmsItemEntity;
import app.globals.ActivityStack;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//推送通知点击处理
public class NotificationEvent extends BroadcastReceiver {

    /**
     * Filled from the intent payload in onReceive; it stays as it was if the bytes are absent or
     * fail to parse.
     */
    public ResultResponseProtos.ResponseWrapper payloadResponseWrapper;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String groupType = intent.getStringExtra("groupType");
        String messageAdminAction = intent.getStringExtra("message_admin_action");
        // The payload is stored under an extra whose key comes from a string resource, not a
        // literal.
        byte[] payloadBytes = intent.getByteArrayExtra(context.getString(R.string.check_update_key));
        if (payloadBytes != null) {
            try {
                // A parse failure is only printed, so the branch below then depends on whatever
                // value the field already held.
                payloadResponseWrapper = ResultResponseProtos.ResponseWrapper.parseFrom(payloadBytes);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }

        // Holds a single entry, the admin action under "push_message_admin_click", which is copied
        // into the analytics Bundle below.
        final Map<String, String> logEventData = new HashMap<>();
        // The payload path runs only when no group type arrived, so a group type always wins and
        // goes to the frame screen in the else branch.
        if (groupType == null && payloadResponseWrapper != null) {
            logEventData.put("push_message_admin_click", messageAdminAction);
            Bundle b = new Bundle();
            for (final Map.Entry<String, String> stringStringEntry : logEventData.entrySet()) {
                final String key = stringStringEntry.getKey();
                final String value = stringStringEntry.getValue();
                b.putString(key, value);
            }
            AnalyticsUtils.logEvent(context, "push_message", b);
            String cmsUrl = "";
            if (payloadResponseWrapper != null && payloadResponseWrapper.payload != null
                    && payloadResponseWrapper.payload.cmsNotifyInfoResponse != null) {
                cmsUrl = payloadResponseWrapper.payload.cmsNotifyInfoResponse.url;
            }
            // A non-empty notify URL takes priority, and the CMS item list is never read in that
            // case.
            if (!TextUtils.isEmpty(cmsUrl)) {
                DeepLinkHandler.LinkRequest request = new DeepLinkHandler.LinkRequest(payloadResponseWrapper.payload.cmsNotifyInfoResponse.url);
                // Asks for in-app opening only when the activity stack reports no activity.
                request.setOpenInApp(!ActivityStack.getInstance().hasActivity());
                DeepLinkHandler.jumpToPage(context, request, false);
            } else {
                // This path reads the first item of the first CMS list, so nothing opens when the
                // payload carries no list with an item.
                if (payloadResponseWrapper.payload == null || payloadResponseWrapper.payload.cmsResponse == null
                        || payloadResponseWrapper.payload.cmsResponse.cmsList.length == 0
                        || payloadResponseWrapper.payload.cmsResponse.cmsList[0].itemList.length == 0) {
                    return;
                }
                CmsResponseProtos.CmsItemList cmsItemList = payloadResponseWrapper.payload.cmsResponse.cmsList[0].itemList[0];
                OpenConfigProtos.OpenConfig openConfig = cmsItemList.openConfig;
                AppDetailInfoProtos.AppDetailInfo appInfo = cmsItemList.appInfo;
                Intent intent_ = null;
                // Only item types named in CmsItemEntity.styleNames are acted on; any other type
                // leaves intent_ null, so nothing is started or logged.
                List<String> entityStyleList = Arrays.asList(CmsItemEntity.styleNames);
                if (openConfig != null && entityStyleList.contains(openConfig.type)) {
                    // The three page types share one route: the open config is copied into a
                    // Bundle for the common CMS activity.
                    if ("CMS".equals(openConfig.type)
                            || "WebPage".equals(openConfig.type)
                            || "NativeWebPage".equals(openConfig.type)) {
                        Bundle bundle = AppNavigator.copyOpenConfigToBundle(openConfig, null);
                        intent_ = new Intent(context, CommonActivity.class);
                        intent_.putExtras(bundle);

                    } else if ("topicCMS".equals(openConfig.type)) {
                        // The topic is opened straight away and intent_ stays null, so the start
                        // and logging block below is skipped for topics.
                        AppNavigator.openTopic(context, payloadResponseWrapper.payload.cmsResponse.cmsList[0].itemList[0].topicInfo, true);

                    } else if (appInfo != null) {
                        String packageName = appInfo.packageName;
                        // Stays -1 if parsing fails; a version code of 1234 becomes the text
                        // "1234" and parses back to 1234.
                        int versionCode = -1;
                        try {
                            versionCode = Integer.parseInt(String.valueOf(appInfo.versionCode));
                        } catch (Exception ignored) {
                        }
                        List<String> tagList = new ArrayList<>();
                        Collections.addAll(tagList, appInfo.sign);
                        intent_ = new Intent(context, AppDetailV2Activity.class);
                        Bundle appDetailBundle = new Bundle();
                        SimpleDisplayInfo simpleDisplayInfo = SimpleDisplayInfo.newInstance(appInfo.title, appInfo.icon.original.url, packageName);
                        simpleDisplayInfo.setVersionCode(String.valueOf(versionCode));
                        simpleDisplayInfo.setNativeCode(appInfo.nativeCode);
                        // The detail screen receives the display info as JSON under
                        // "simple_display_info", serialized with the Expose-aware helper.
                        appDetailBundle.putString("simple_display_info", JsonUtils.toJsonWithExpose(simpleDisplayInfo));
                        intent_.putExtras(appDetailBundle);
                    }
                }
                // Navigation and the upload record happen together only for the CMS and app-detail
                // routes that built an intent.
                if (intent_ != null) {
                    CommunityNavigation.startActivityWithCommunity(context, intent_);
                    Context appContext = CommunityApplicationLike.Companion.getContext();
                    String eventName = CommunityApplicationLike.Companion.getContext().getString(R.string.push_message_admin_click);
                    // The event is written only when log upload is enabled.
                    if (AnalyticsLogger.isUploadLogEnabled(appContext)) {
                        LogEventData logData = AnalyticsLogger.createLogEventData();
                        Event event = new Event();
                        event.setName(eventName);
                        // The admin action from the intent becomes the event id and may be null if
                        // the extra was missing.
                        event.setId(messageAdminAction);
                        event.setType(appContext.getString(R.string.log_event_message));
                        logData.setEvent(event);
                        CommonUtils.addUploadRecord(appContext, appContext.getString(R.string.log_event_message), JsonUtils.toJsonWithExpose(logData));
                        // logData is cleared after the write and must not be touched afterwards.
                        logData.clear();
                    }
                }
            }
        } else {
            // Reached when a group type is present or no payload was parsed; in the second case
            // the group type argument below is null.
            FrameConfig.FrameConfigBuilder frameConfigBuilder = new FrameConfig.FrameConfigBuilder(context);
            FrameConfig frameConfig = frameConfigBuilder.frameConfig;
            FrameConfig.setTitle(frameConfig, "");
            // A single page, "over", is added with the referrer and group type arguments and
            // committed before the frame intent is built.
            frameConfigBuilder.addPage("over", "Over");
            frameConfigBuilder.putArgument("referrer", "PushServiceNotification");
            frameConfigBuilder.putArgument("groupType", groupType);
            frameConfigBuilder.commitPage();
            CommunityNavigation.startActivityWithCommunity(context, AppNavigator.createFrameIntent(context, FrameActivity.class, frameConfig));
        }
    }
}
