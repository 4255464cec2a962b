/*
 * Runs one step of a multi-action deep-link sequence posted on a Handler. It opens the URL at
 * index through DeepLinkHandler.jumpToPage. It then posts a NextActionTask that calls
 * DeepLinkHandler.executeActionSequence for index + 1 after delayMillis. Plain http(s) URLs are
 * first wrapped in an agame open-cms-common WebPage link. When the last step of a sequence of two
 * or more actions is an internal agame URL, the first action is replayed after a longer delay,
 * either as an OpenActionTask or, for an open-cms-common link with a url parameter, as an
 * OpenWebPageTask. A finishing or destroyed Activity context drops this step and all later ones.
 */
package com.brilatia.aegon.main.launcher;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.brilatia.aegon.statistics.datong.ActiveTypeEnum;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ActionSequenceTask implements Runnable {

    public final Context context;
    public final String url;
    public final int index;
    /**
     * Raw list of action URL strings shared by every step of the sequence; index is this step's
     * zero-based position in it.
     */
    public final List actions;
    public final long delayMillis;
    public final Handler handler;

    public ActionSequenceTask(Context context, String url, int index, ArrayList actions, long delayMillis, Handler handler) {
        this.context = context;
        this.url = url;
        this.index = index;
        this.actions = actions;
        this.delayMillis = delayMillis;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // Returning here posts no NextActionTask, so the rest of the sequence stops together with
        // this step.
        if (context instanceof Activity) {
            Activity actionActivity = (Activity) context;
            if (actionActivity.isFinishing() || actionActivity.isDestroyed()) {
                DeepLinkHandler.log.info("Activity is finishing or destroyed, cancel action sequence");
                return;
            }
        }
        String url = this.url;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                // Encoding escapes the whole target so its own ?, & and = stay inside the url
                // parameter; if encoding throws, the raw URL is dispatched unchanged.
                url = "agame://open-cms-common?open_type=WebPage&url="
                        + URLEncoder.encode(url, "UTF-8");
            } catch (Exception e) {
                DeepLinkHandler.log.info("Failed to encode HTTP URL for action{}", index + 1, e);
            }
        }
        DeepLinkHandler.log.info("multi_action executing action{}: {}", index + 1, url);
        DeepLinkHandler.jumpToPage(context, new DeepLinkHandler.LinkRequest(url), Boolean.FALSE);
        // Tested against the unwrapped this.url, not the rewritten one; true only for the final
        // step (index + 1 reaches the list size) of a sequence with at least two actions.
        if (index > 0 && DeepLinkHandler.isInternalAgameUrl(this.url) && index + 1 >= actions.size()) {
            String firstAction = (String) actions.get(0);
            if (firstAction != null && !DeepLinkHandler.isInternalAgameUrl(firstAction)) {
                if (!firstAction.startsWith("agame://open-cms-common")) {
                    Context appContext = context.getApplicationContext();
                    // A first action that is not an open-cms-common link is replayed verbatim 300
                    // ms after the usual step delay, on the application context, and nothing
                    // further is scheduled.
                    handler.postDelayed(new OpenActionTask(appContext, firstAction), delayMillis + 300);
                    return;
                }
                try {
                    Uri uri = Uri.parse(firstAction);
                    String queryParameter = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(queryParameter) && !queryParameter.startsWith("http://") && !queryParameter.startsWith("https://") && queryParameter.contains("%")) {
                        try {
                            String decoded = URLDecoder.decode(queryParameter, "UTF-8");
                            if (decoded.startsWith("http://") || decoded.startsWith("https://")) {
                                queryParameter = decoded;
                            } else if (decoded.contains("%")) {
                                try {
                                    decoded = URLDecoder.decode(decoded, "UTF-8");
                                    if (decoded.startsWith("http://") || decoded.startsWith("https://")) {
                                        queryParameter = decoded;
                                    }
                                } catch (Exception e) {
                                    DeepLinkHandler.log.error("Failed to double-decode URL", e);
                                }
                            }
                        } catch (Exception e2) {
                            DeepLinkHandler.log.error("Failed to decode URL", e2);
                        }
                    }
                    if (!TextUtils.isEmpty(queryParameter)) {
                        String loadInAppWebView = uri.getQueryParameter("load_url_in_app_webview");
                        // Only the exact value 1 selects the in-app web view; a missing parameter
                        // gives false.
                        boolean inAppWebView = "1".equals(loadInAppWebView);
                        Context appContext = context.getApplicationContext();
                        handler.postDelayed(new OpenWebPageTask(appContext, inAppWebView, queryParameter, uri), delayMillis + 500);
                        return;
                    }
                } catch (Exception e) {
                    // On a parse failure nothing is scheduled, because this is the last step and
                    // the size check below is then false.
                    DeepLinkHandler.log.error("Failed to extract URL from action1 for tab action", e);
                }
            }
        }
        // Reached only when no replay was posted; for the final step this check fails, so the
        // sequence ends here.
        if (index + 1 < actions.size()) {
            handler.postDelayed(new NextActionTask(context, handler, (ArrayList) actions, index, delayMillis), delayMillis);
        }
    }
}
