/*
 * Dialog button handler on the tag list screen that opens a report-content web page for the
 * selected tag. It acts only when the activity's tagsChanged flag is set and a tag with a
 * non-empty name is selected. It then builds a WebPage OpenConfig pointing at the report page on
 * the configured API host, opens it through AppNavigator, and records the screen, package and
 * position in LogEventKeys. The dialog is dismissed in every case, including when nothing is
 * opened.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.network.ApiHostConfig;
import com.brilatia.aegon.network.server.ServerUtils;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.OpenConfigProtos.OpenConfig;
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo;
import com.zendedex.community.R;
import app.settings.SettingsManager;

import java.util.HashMap;

import okhttp3.MediaType;

public final class ReportContentClickListener implements DialogInterface.OnClickListener {
    public final AppTagListActivity activity;
    public ReportContentClickListener(AppTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppTagListActivity activity = this.activity;
        if (activity.tagsChanged) {
            TagDetailInfo detailInfo = activity.selectedTag;
            if (detailInfo != null && !TextUtils.isEmpty(detailInfo.name)) {
                Context context = activity.context;
                // activity.appDetailInfo must be non-null whenever a named tag is selected and
                // tagsChanged is set.
                String packageName = activity.appDetailInfo.packageName;
                String tagName = activity.selectedTag.name;
                OpenConfig openConfig = new OpenConfig();
                openConfig.title = context.getString(R.string.report_content);
                openConfig.type = "WebPage";
                int defaultCode = ServerUtils.defaultCode;
                MediaType jsonMediaType = ServerUtils2.JSON_MEDIA_TYPE;
                // The address is built from the configured API protocol and host plus the fixed
                // report page path, and the query is appended below.
                Uri.Builder builder = (new Uri.Builder()).scheme(ApiHostConfig.INSTANCE.getApiProtocol())
                        .encodedAuthority(ApiHostConfig.INSTANCE.getApiHost())
                        .appendEncodedPath("m/v3/page/report-content.html");
                // The locale tag is sent twice, as hl and as language. The package and tag name
                // are added only when non-empty. An en-US locale with tag Action gives
                // hl=en-US&pkg=…&language=en-US&tag_name=Action.
                builder.appendQueryParameter("hl", SettingsManager.getAppLocale().toLanguageTag());
                if (!TextUtils.isEmpty(packageName)) {
                    builder.appendQueryParameter("pkg", packageName);
                }

                builder.appendQueryParameter("language", SettingsManager.getAppLocale().toLanguageTag());
                if (!TextUtils.isEmpty(tagName)) {
                    builder.appendQueryParameter("tag_name", tagName);
                }

                openConfig.url = builder.build().toString();
                // The event info carries the contact-us screen id, with empty page and position
                // values.
                HashMap<String, String> eventInfo = new HashMap<>();
                eventInfo.put("eventId", context.getString(R.string.prv_screen_contact_us));
                eventInfo.put("currentPage", "");
                eventInfo.put("eventPosition", "");
                openConfig.eventInfoV2 = eventInfo;
                AppNavigator.openOpenConfig(context, openConfig);
                // The LogEventKeys values are set after navigation starts, naming the tag list
                // screen and its report position.
                LogEventKeys.currentScreen = activity.getString(R.string.prv_screen_tag_list_class);
                LogEventKeys.currentPackageName = activity.appDetailInfo.packageName;
                LogEventKeys.currentPosition = activity.getString(R.string.prv_screen_list_tag_position_report);
            }
        }

        dialog.dismiss();
    }
}
