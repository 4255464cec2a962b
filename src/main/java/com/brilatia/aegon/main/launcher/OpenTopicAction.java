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

/**
 * Deep-link callback that reports where a topic link came from and opens the topic list for its
 * topic_id.
 */
public final class OpenTopicAction
        implements DatongTracker.DatongEventCallback {

    public final Uri uri;
    public final Context context;

    public OpenTopicAction(Context context, Uri uri) {
        this.uri = uri;
        this.context = context;
    }

    /**
     * The stats event depends on "source": huawei, firebase, or any other value including a
     * missing one.
     */
    @Override
    public final void onEvent() {
        Uri uri = this.uri;
        String queryParameter = uri.getQueryParameter("source");
        if (TextUtils.equals("huawei", queryParameter)) {
            AppClientStats.report(AppClientEvent.PUSH_OPERATION_TOPIC_HUAWEI);
        } else if (TextUtils.equals("firebase", queryParameter)) {
            AppClientStats.report(AppClientEvent.PUSH_OPERATION_TOPIC);
        } else {
            AppClientStats.report(AppClientEvent.OPEN_TOPIC_COMMENT);
        }
        // Missing query parameters become empty strings, so no value below is null.
        String queryParameter2 = uri.getQueryParameter("title");
        if (queryParameter2 == null) {
            queryParameter2 = "";
        }
        String queryParameter3 = uri.getQueryParameter("topic_id");
        if (queryParameter3 == null) {
            queryParameter3 = "";
        }
        String queryParameter4 = uri.getQueryParameter("banner");
        if (queryParameter4 == null) {
            queryParameter4 = "";
        }
        // Without a topic_id nothing is opened, although the stats event was already reported.
        if (!TextUtils.isEmpty(queryParameter3)) {
            OpenConfigProtos.OpenConfig openConfig = new OpenConfigProtos.OpenConfig();
            ParamMap<String, String> paramMap2 = new ParamMap<>();
            paramMap2.put("topic_id", queryParameter3);
            openConfig.url = NetworkApi.buildUrl("cms/topic", null, paramMap2);
            openConfig.shareUrl = ServerUtils2.buildTopicUrl(queryParameter3);
            SpecialDisplayInfo create = SpecialDisplayInfo.create(queryParameter2, queryParameter3);
            // The banner image serves as both the thumbnail and the original image.
            if (!TextUtils.isEmpty(queryParameter4)) {
                create.setThumbnailUrl(queryParameter4);
                create.setOriginalUrl(queryParameter4);
            }
            Context context = this.context;
            Intent newIntent = TopicListActivity.newIntent(context, create, openConfig);
            // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP. NEW_TASK lets
            // startActivity run from a non-Activity context.
            newIntent.setFlags(335544320);
            context.startActivity(newIntent);
        }
    }
}
