/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * The captcha screen: a web view that shows the captcha page and hands the answer back. */
package com.vk.id.captcha.web;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;

public class VKCaptchaWebViewActivity extends Activity {
    public static final String EXTRA_CAPTCHA_TOKEN = "vkid_captcha_token";

    /** Closes the screen without an answer (the user cancelled). */
    public static Object h(VKCaptchaWebViewActivity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        return Unit.INSTANCE;
    }

    /** Reloads the captcha page (retry button). */
    public static Object j(VKCaptchaWebViewActivity activity) {
        activity.recreate();
        return Unit.INSTANCE;
    }

    /** Hands the solved captcha token back to the caller and closes the screen. */
    public static Object k(VKCaptchaWebViewActivity activity, String token) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_CAPTCHA_TOKEN, token));
        activity.finish();
        return Unit.INSTANCE;
    }
}
