/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * A captcha result message that the web page posts back as JSON. */
package com.vk.id.captcha.web;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

public class e_2 {
    public String token;

    /** Writes the message into the JSON object sent to the page. */
    public static Object b(JSONObject json, e_2 message) {
        try {
            json.put("token", message.token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }
}
