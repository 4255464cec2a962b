/*
 * Opens the app detail screen for a CMS item. It turns the item's app info into a
 * SimpleDisplayInfo, sends it as JSON in the launch intent, then records a tracking event for the
 * item's comment.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;

import app.analytics.AiHeadlineTracker;

public final class AppDetailNavigator {
	
	public static void openAppDetailFromCms(Context context, CmsResponseProtos.CmsItemList cmsItemList) {
		
		  AppDetailInfoProtos.AppDetailInfo appDetailInfo = cmsItemList.appInfo;
		  CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
		  // Both app info and comment info must be present; if either is null, nothing is launched
		  // or tracked.
		  if (appDetailInfo == null || commentInfo == null) {
			  return;
		  }
		  
		  SimpleDisplayInfo simpleDisplayInfo = SimpleDisplayInfo.fromAppDetailInfo(appDetailInfo);
		  // A positive comment score selects display type 1; a score of 0 or below, e.g. 0L,
		  // selects 2.
		  simpleDisplayInfo.setDisplayType(commentInfo.score > 0L ? 1 : 2);
		  simpleDisplayInfo.setNativeCode(appDetailInfo.nativeCode);
		  Intent intent = new Intent(context, AppDetailV2Activity.class);
		  Bundle bundle = new Bundle();
		  // CommunityNavigation.startAppDetail uses the same key, so the detail screen reads one
		  // JSON form from both paths.
		  bundle.putString("simple_display_info", JsonUtils.toJsonWithExpose(simpleDisplayInfo));
		  intent.putExtras(bundle);
		  context.startActivity(intent);
		  
		  // Tracking runs only after startActivity returns without throwing.
		  AiHeadlineTracker.trackAiHeadlineEvent(context, commentInfo.aiHeadlineInfo, 6);
	}
	
}
