/*
 * Builds the parameter map for download statistics: it copies the task's stat-info map, then adds
 * a pop type, the related package name and, for BaseActivity contexts only, the scene. A static
 * logger is created once when the class loads.
 */
package com.brilatia.aegon.download;

import android.content.Context;

import com.brilatia.aegon.main.base.BaseActivity;

import logging.LogTags;
import logging.Logger2;
import app.report.DownloadStatReporter;

import java.util.HashMap;

public final class DownloadReportHelper
{
    public static final Logger2 LOG;

    static
    {
        String logTag = LogTags.TAG;
        LOG = new Logger2("DownloadManagerReportHelperLog");
    }

    public static HashMap<String, Object> buildReportParams(Context context, DownloadTask task)
    {
        // Wrapping in a new HashMap adds the keys below to a copy, not to the map the reporter
        // returned.
        HashMap map = new HashMap(DownloadStatReporter.buildStatInfoMap(task.getStatInfo()));
        // A null stat info or page URL counts as not fast; a page URL containing
        // "pop_type=fast_download_pop" yields "fast_download_mobile_network_pop".
        boolean fastDownloadPop = (task.getStatInfo() != null)
                && (task.getStatInfo().getPageUrl() != null)
                && (task.getStatInfo().getPageUrl().contains("pop_type=fast_download_pop") == true);
        String str = (fastDownloadPop == true) ? "fast_download_mobile_network_pop" : "not_fast_download_mobile_network_pop";
        map.put("pop_type", str);
        // Missing display info or package name stores "", so the key is always present.
        str = (task.getSimpleDisplayInfo() != null) && (task.getSimpleDisplayInfo().getPackageName() != null) ? task.getSimpleDisplayInfo().getPackageName() : "";
        map.put("related_package_name", str);
        if (context instanceof BaseActivity)
        {
            map.put("scene", ((BaseActivity)context).getScene());
        }
        return map;
    }
}
