/*
 * Builds a web-page open config for two help entry points and hands it to AppNavigator to show.
 * Both pages load the same contact URL from ServerUtils and differ only in their localized title
 * and tracking data; the report page also sends an empty "currentPage" entry.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import com.brilatia.aegon.network.server.ServerUtils;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;

import java.util.HashMap;

public final class OpenPageLauncher {

    public static void openContactUs(Context context) {
        OpenConfigProtos.OpenConfig openConfig = new OpenConfigProtos.OpenConfig();
        openConfig.title = context.getString(R.string.contact_us);
        // The "WebPage" type, together with url, tells the navigator to show this entry as a web
        // page; the report method sets the same type and URL.
        openConfig.type = "WebPage";
        openConfig.url = ServerUtils.getContactUrl();
        HashMap<String, String> eventInfo = new HashMap<>();
        eventInfo.put("eventId", context.getString(R.string.prv_screen_contact_us));
        openConfig.eventInfoV2 = eventInfo;

        AppNavigator.openOpenConfig(context, openConfig);
    }

    public static void openReportContent(Context context) {
        OpenConfigProtos.OpenConfig openConfig = new OpenConfigProtos.OpenConfig();
        openConfig.title = context.getString(R.string.report_content);
        openConfig.type = "WebPage";
        HashMap<String, String> eventInfo = new HashMap<>();
        eventInfo.put("eventId", context.getString(R.string.prv_screen_report_comment));
        // The only difference in tracking data from the contact page: an extra key with an empty
        // value next to the report event id.
        eventInfo.put("currentPage", "");
        openConfig.eventInfoV2 = eventInfo;

        openConfig.url = ServerUtils.getContactUrl();

        AppNavigator.openOpenConfig(context, openConfig);
    }
}
