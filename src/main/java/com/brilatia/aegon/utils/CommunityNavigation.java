/*
 * Launches community screens, placing the community main activity beneath the target where needed,
 * and routes incoming share intents. startAppDetail and startHashtagDetail build their intents and
 * hand them to startCommunityWithIntent, which pushes the main activity and the target as one
 * stack and closes the caller. startActivityWithCommunity checks ActivityStack and adds the main
 * activity only when none is running.
 */
package com.brilatia.aegon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.cms.activity.HashtagDetailActivity;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.community.main.CommunityMainActivity;
import com.luck.picture.lib.entity.LocalMedia;

import app.file.utils.FileSystemUtils;
import app.globals.ActivityStack;
import params.SearchParams;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CommunityNavigation {
	
	public static void startCommunityWithIntent(Context context, Intent intent) {
		Intent intentCms = new Intent(context, CommunityMainActivity.class);
		// The array order puts CommunityMainActivity below the target, so going back from the
		// target lands on the community main screen.
		Intent[] intents = new Intent[]{intentCms, intent};
		context.startActivities(intents);
		// Finishing the caller drops it from the back stack; a non-Activity context is left as is.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public static void startActivityWithCommunity(Context context, Intent intent) {
		if (ActivityStack.getInstance().hasMainActivity()) {
			// With the main activity already alive, only the target is started; CLEAR_TOP brings
			// an existing instance forward and clears activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} else {
			Intent intentCms = new Intent(context, CommunityMainActivity.class);
			// Here only the community intent carries the flags; the target is stacked above it
			// unchanged.
			intentCms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Intent[] intents = new Intent[]{intentCms, intent};
			context.startActivities(intents);
		}
	}

	public static void handleShareIntent(Intent intent, Activity activity) {
		Objects.toString(intent);
		AppLogger.init();
		new Exception("---trace---schemeAction--");

		if (intent == null) {
			return;
		}
		String type = intent.getType();
		Uri uri = intent.getData();
		String action = intent.getAction();
		// A data URI takes precedence over the MIME type and goes to DeepLinkHandler as a string.
		if (uri != null) {
			uri.toString();
			AppLogger.init();
			DeepLinkHandler.jumpToPage(activity, new DeepLinkHandler.LinkRequest(uri.toString()), Boolean.FALSE);
		} else {
			if (!TextUtils.isEmpty(type)) {
				//文字分享
				if (TextUtils.equals(type, "text/plain")) {
					// Only text/plain shares read EXTRA_TEXT; a missing or empty text opens
					// nothing.
					String text = intent.getStringExtra(Intent.EXTRA_TEXT);
					if (!TextUtils.isEmpty(text)) {
						AppNavigator.openTrendsPost(activity, text);
					}
				} else if (type.matches("image/(.+)")) {
					List<LocalMedia> imgList = new ArrayList<>();
					if (TextUtils.equals(action, Intent.ACTION_SEND)) {
						// ACTION_SEND carries one stream URI; an image whose path cannot be
						// resolved is skipped.
						Uri uriData = intent.getParcelableExtra(Intent.EXTRA_STREAM);
						if (uriData != null) {
							String imagePath = FileSystemUtils.getPathFromUri(activity, uriData);
							if (!TextUtils.isEmpty(imagePath)) {
								LocalMedia media = LocalMedia.generateLocalMedia(activity.getApplication(), imagePath);
								imgList.add(media);
							}
						}
					} else if (TextUtils.equals(action, Intent.ACTION_SEND_MULTIPLE)) {
						// ACTION_SEND_MULTIPLE carries a list; each element is cast to Uri, and
						// empty paths are skipped as above.
						ArrayList<Parcelable> uriParcelableList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
						if (uriParcelableList != null && !uriParcelableList.isEmpty()) {
							for (Parcelable uriParcelable : uriParcelableList) {
								Uri uriData = (Uri) uriParcelable;
								String imagePath = FileSystemUtils.getPathFromUri(activity, uriData);
								if (!TextUtils.isEmpty(imagePath)) {
									LocalMedia media = LocalMedia.generateLocalMedia(activity.getApplication(), imagePath);
									imgList.add(media);
								}
							}
						}
					}
				}
			}
		}
	}
	
	public static void startAppDetail(Context context, SimpleDisplayInfo simpleDisplayInfo, SearchParams params, HashMap extraParams) {
		Intent intent = new Intent(context, AppDetailV2Activity.class);
		Bundle bundle = new Bundle();
		String jsonWithExpose = JsonUtils.toJsonWithExpose(simpleDisplayInfo);
		
		bundle.putString("simple_display_info", jsonWithExpose);
		// Each SearchParams field is copied only when set: scene and modelType must be positive
		// and moduleName non-empty, e.g. scene 0 leaves preActivityTagName out.
		if (params != null) {
			long scene = params.scene;
			if (0 < scene) {
				bundle.putLong("preActivityTagName", params.scene);
			}
			int modelType = params.modelType;
			if (modelType > 0) {
				bundle.putInt("preActivityModelTypeName", params.modelType);
			}

			String moduleName = params.moduleName;
			if (moduleName != null) {
				if (moduleName.length() > 0) {
					bundle.putString("preActivityModuleName", params.moduleName);
				}
			}
		}
		
		intent.putExtras(bundle);
		
		// These extras go in after the bundle, so a map key equal to one already set, such as
		// simple_display_info, is overwritten by its map value.
		if (extraParams != null) {
			Iterator iterator = extraParams.keySet().iterator();

			while (iterator.hasNext()) {
				// Keys and values are cast to String; any other type throws ClassCastException.
				String key = (String) iterator.next();
				String value = (String) extraParams.get(key);
				intent.putExtra(key, value);
			}
		}
		
		startCommunityWithIntent(context, intent);
	}
	
	public static void startHashtagDetail(Context context, HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo) {
		// hashtagDetailInfo must be non-null; only its name is passed on, under params_cms_data.
		String name = hashtagDetailInfo.name;
		Intent intent = new Intent(context, HashtagDetailActivity.class);
		intent.putExtra("params_cms_data", name);
		startCommunityWithIntent(context, intent);
	}
}
