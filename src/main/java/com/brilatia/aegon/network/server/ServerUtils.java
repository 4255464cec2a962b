/*
 * Static helpers for text the user sees about the server: the support contact link, picked by app
 * language, and the mapping from the error keys raised by the network callbacks to localized
 * strings.
 */
package com.brilatia.aegon.network.server;

import android.content.Context;

import app.settings.SettingsManager;
import com.zendedex.community.R;

import okhttp3.MediaType;

public final class ServerUtils {
    public static final int defaultCode = 0;

    static {
        // The parsed media type is not kept
        MediaType.parse("application/json; charset=utf-8");
    }

    public static String getContactUrl() {
        // The check uses contains rather than equals, so any language code containing "ru" gets
        // the Russian page.
        if (SettingsManager.getAppLocale().getLanguage().contains("ru")) {
            return "https://support.example/page/contact-us-ru.html?load_url_in_app_webview_and_pay=1";
        }
        return "https://support.example/page/contact-us.html?load_url_in_app_webview_and_pay=1";
    }

    /**
     * Known keys map to fixed strings, and 0 means no match because Android never assigns resource
     * id 0. Anything else, including null, X-Captcha values and server display messages, is
     * formatted into the unknown-error string. Matching is exact and case-sensitive.
     */
    public static String getErrorMessage(Context context, String errorDisplayMessage) {
        int displayMessageResId = 0;
        if ("SUCCESS".equals(errorDisplayMessage)) {
            displayMessageResId = R.string.market_response_error_success;
        } else if ("INVALID_RESULT".equals(errorDisplayMessage)) {
            displayMessageResId = R.string.market_response_error_invalid_result;
        } else if ("NETWORK_CONNECT_ERROR".equals(errorDisplayMessage)) {
            displayMessageResId = R.string.market_response_error_network_connect_error;
        } else if ("NETWORK_READ_ERROR".equals(errorDisplayMessage)) {
            displayMessageResId = R.string.market_response_error_network_read_error;
        } else if ("INVALID_RESPONSE_CODE".equals(errorDisplayMessage)) {
            displayMessageResId = R.string.market_response_error_invalid_response_code;
        } else if ("INVALID_RESPONSE_BODY".equals(errorDisplayMessage)) {
            displayMessageResId = R.string.market_response_error_invalid_response_body;
        }

        if (displayMessageResId != 0) {
            return context.getString(displayMessageResId);
        }
        return context.getString(R.string.market_response_error_unknown_error__error_, errorDisplayMessage);
    }
}
