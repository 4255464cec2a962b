/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * A click handler of the captcha screen: it remembers the view last tapped. */
package com.vk.id.captcha.web.a;

import android.view.View;

import kotlin.Unit;

public class c_2 {
    public View lastClicked;

    public static Object b(c_2 handler, View view) {
        handler.lastClicked = view;
        return Unit.INSTANCE;
    }
}
