/*
 * Datong event callback that opens a CMS topic list from a deep-link Uri. It reports a statistics
 * event chosen by the source parameter, then reads title, topic_id and banner, using empty strings
 * when they are missing. It starts TopicListActivity with an OpenConfig that points at the
 * cms/topic endpoint for that topic.
 */
package com.brilatia.aegon.main.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brilatia.aegon.app.client.AppClientEvent;
import com.brilatia.aegon.app.client.AppClientStats;
import com.brilatia.aegon.cms.activity.TopicListActivity;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.aegon.person.model.SpecialDisplayInfo;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.proto.nano.OpenConfigProtos;

import collection.ParamMap;

public final class OpenTopicAction
        implements DatongTracker.DatongEventCallback {

    public final Uri uri;
    public final Context context;

    public OpenTopicAction(Context context, Uri uri) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final void onEvent() {
        Uri uri = this.uri;
        String source = uri.getQueryParameter("source");
        // TextUtils.equals accepts a null source, which falls through to the generic topic-comment
        // event; the event is reported even when no screen is opened below.
        if (TextUtils.equals("huawei", source)) {
            AppClientStats.report(AppClientEvent.PUSH_OPERATION_TOPIC_HUAWEI);
        } else if (TextUtils.equals("firebase", source)) {
            AppClientStats.report(AppClientEvent.PUSH_OPERATION_TOPIC);
        } else {
            AppClientStats.report(AppClientEvent.OPEN_TOPIC_COMMENT);
        }
        String title = uri.getQueryParameter("title");
        if (title == null) {
            title = "";
        }
        String topicId = uri.getQueryParameter("topic_id");
        if (topicId == null) {
            topicId = "";
        }
        String bannerUrl = uri.getQueryParameter("banner");
        if (bannerUrl == null) {
            bannerUrl = "";
        }
        // An empty or missing topic_id ends the callback after the report, and no activity is
        // started.
        if (!TextUtils.isEmpty(topicId)) {
            OpenConfigProtos.OpenConfig openConfig = new OpenConfigProtos.OpenConfig();
            ParamMap<String, String> params = new ParamMap<>();
            params.put("topic_id", topicId);
            openConfig.url = NetworkApi.buildUrl("cms/topic", null, params);
            openConfig.shareUrl = ServerUtils2.buildTopicUrl(topicId);
            SpecialDisplayInfo displayInfo = SpecialDisplayInfo.create(title, topicId);
            // The single banner URL is used as both the thumbnail and the original image; without
            // a banner, neither is set here.
            if (!TextUtils.isEmpty(bannerUrl)) {
                displayInfo.setThumbnailUrl(bannerUrl);
                displayInfo.setOriginalUrl(bannerUrl);
            }
            Context context = this.context;
            Intent newIntent = TopicListActivity.newIntent(context, displayInfo, openConfig);
            // NEW_TASK lets startActivity run from a non-Activity context.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Because of CLEAR_TOP, when a TopicListActivity already exists in the target task,
            // the activities above it are removed before this intent is delivered.
            context.startActivity(newIntent);
        }
    }
}
