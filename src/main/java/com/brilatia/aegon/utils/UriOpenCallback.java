/*
 * Receives a service result for a uri and opens a screen from it. Failure in b opens the raw uri
 * in a browser. Success in c reads the first cms item's open config and opens an app detail, a
 * topic list or a generic page. showAsDialog chooses, in every branch, between CommunityNavigation
 * starts and AppNavigator opens.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.error.ServiceException;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.cms.activity.CommonActivity;
import com.brilatia.aegon.cms.activity.TopicListActivity;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.aegon.person.model.SpecialDisplayInfo;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import params.SearchParams;

public final class UriOpenCallback extends androidx.datastore.preferences.protobuf.n_2 {
    public final Context context;
    /**
     * True selects the CommunityNavigation starts in c; false selects the AppNavigator opens.
     */
    public final boolean showAsDialog;
    /**
     * Used only as the browser fallback, in both b and c.
     */
    public final Uri uri;

    public UriOpenCallback(final Context context, final boolean showAsDialog, final Uri uri) {
        this.showAsDialog = showAsDialog;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void b(final ServiceException serviceException) {
        // Service errors of any kind fall back to the browser with the original uri string.
        final String uriString = this.uri.toString();
        AppNavigator.openInBrowser(this.context, uriString);
    }

    @Override
    public final void c(final Object o) {
        // The cast throws for any other result type; payload and cmsResponse are dereferenced
        // without null checks.
        final ResultResponseProtos.ResponseWrapper responseWrapper = (ResultResponseProtos.ResponseWrapper) o;
        // Without a cms list holding an item with an open config, the raw uri opens in a
        // browser. Only the first item of the first list is used.
        if (responseWrapper.payload.cmsResponse.cmsList.length == 0
                || responseWrapper.payload.cmsResponse.cmsList[0].itemList.length == 0
                || responseWrapper.payload.cmsResponse.cmsList[0].itemList[0].openConfig == null) {
            AppNavigator.openInBrowser(this.context, this.uri.toString());
            return;
        }
        // appInfo and topicInfo may be null. An AppDetail or topicCMS type whose matching info is
        // null falls through to the generic branch.
        final CmsResponseProtos.CmsItemList cmsItemList = responseWrapper.payload.cmsResponse.cmsList[0].itemList[0];
        final OpenConfigProtos.OpenConfig openConfig = cmsItemList.openConfig;
        final AppDetailInfoProtos.AppDetailInfo appInfo = cmsItemList.appInfo;
        final TopicInfoProtos.TopicInfo topicInfo = cmsItemList.topicInfo;
        // TextUtils.equals tolerates null, so a null type also ends in the generic branch.
        if (TextUtils.equals((CharSequence) openConfig.type, (CharSequence) "AppDetail") && appInfo != null) {
            if (this.showAsDialog) {
                CommunityNavigation.startAppDetail(this.context, SimpleDisplayInfo.newInstance(appInfo.title, appInfo.iconUrl, appInfo.packageName), null, null);
            } else {
                AppNavigator.openAppDetailFromPage(this.context, SimpleDisplayInfo.newInstance(appInfo.title, appInfo.iconUrl, appInfo.packageName), SearchParams.create(), null);
            }
        } else if (TextUtils.equals((CharSequence) openConfig.type, (CharSequence) "topicCMS") && topicInfo != null) {
            if (this.showAsDialog) {
                // Builds a new open config for the topic. Its url comes from the cms/topic path
                // with the topic_id pair, and its share url from ServerUtils2.
                final OpenConfigProtos.OpenConfig openConfig2 = new OpenConfigProtos.OpenConfig();
                final StringPairCache stringPairCache = new StringPairCache();
                stringPairCache.put("topic_id", topicInfo.topicId);
                openConfig2.url = NetworkApi.buildUrl("cms/topic", null, stringPairCache);
                openConfig2.shareUrl = ServerUtils2.buildTopicUrl(topicInfo.topicId);
                CommunityNavigation.startCommunityWithIntent(this.context, TopicListActivity.newIntent(this.context, SpecialDisplayInfo.fromTopicInfo(topicInfo), openConfig2));
            } else {
                AppNavigator.openTopic(this.context, topicInfo, false);
            }
        } else if (this.showAsDialog) {
            // Generic case: the received open config is copied into the extras of a CommonActivity
            // intent.
            final Bundle buildPageBundle = AppNavigator.copyOpenConfigToBundle(openConfig, null);
            final Intent intent = new Intent(this.context, (Class) CommonActivity.class);
            intent.putExtras(buildPageBundle);
            CommunityNavigation.startCommunityWithIntent(this.context, intent);
        } else {
            AppNavigator.openOpenConfig(this.context, openConfig);
        }
    }
}
