/*
 * Holds process-wide host settings for requests: an override host, the pattern a URL must contain
 * to be rewritten, and a list of spare hosts. It also holds per-request host state built from one
 * URL. Spare hosts are loaded when the class initializes, which needs the application context to
 * be available.
 */
package com.brilatia.aegon.network.server;

import android.content.Context;
import android.net.Uri;

import com.community.application.CommunityApplicationLike;

import app.globals.AppBootstrap;
import logging.Logger;
import logging.TagLogger;
import app.shell.ShellSettings;
import strings.StringConcat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServerHostConfig {
    /**
     * Lowercase error message fragments, filled in by the static initializer.
     */
    public static final ArrayList<String> ignoredErrors;
    public static volatile String hostOverride;
    public static volatile String hostPattern;
    public static volatile List<String> spareHosts;
    public static volatile boolean useIP = true;
    public final String baseUrl;
    public final String host;
    public final Logger listener;
    /**
     * ServerRequests.startRequest sets this to the number of spare hosts when it rewrites a
     * request's host.
     */
    public int retryCount = 0;
    public final String url;

    public ServerHostConfig(String str, TagLogger logger) {
        this.url = str;
        this.listener = logger;
        this.host = Uri.parse(str).getHost();
        // baseUrl always uses https, whatever the scheme of the given URL.
        this.baseUrl = StringConcat.concat("https://", this.host);
    }

    static {
        ArrayList<String> arrayList = new ArrayList<>();
        ignoredErrors = arrayList;
        hostOverride = "";
        hostPattern = "";
        arrayList.add("failed to connect to");
        arrayList.add("unable to resolve host");
        arrayList.add("java.security.cert.certpathvalidatorexception:");
        spareHosts = Collections.emptyList();
        loadSpareHosts();
    }

    public static synchronized void loadSpareHosts() {
        Context context;
        synchronized (ServerHostConfig.class) {
            int i = AppBootstrap.initState;
            context = CommunityApplicationLike.Companion.getContext();
            // Replaces the list with an unmodifiable copy, so a reader holding the previous
            // volatile reference never sees that list change; a fixed default host is passed along
            // with the stored setting.
            spareHosts = Collections.unmodifiableList(new ArrayList<>(HostUtils.parseHosts(context, ShellSettings.getDataString(context, "ApkPureSpareHosts"), "https://api.spare.example")));
        }
    }
}
