// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which no registry serves:
// keeps cookies in a SharedPreferences file, one entry per cookie, stored in Set-Cookie form.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor implements CookiePersistor {

    /** The preferences file that holds the cookies (its callers clear it directly). */
    public final SharedPreferences a;

    public SharedPrefsCookiePersistor(Context context) {
        this.a = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    private static String keyOf(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path()
                + "|" + cookie.name();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : a.getAll().entrySet()) {
            if (!(entry.getValue() instanceof String)) {
                continue;
            }
            String key = entry.getKey();
            int bar = key.lastIndexOf('|');
            HttpUrl url = HttpUrl.parse(bar < 0 ? key : key.substring(0, bar));
            if (url == null) {
                continue;
            }
            Cookie cookie = Cookie.parse(url, (String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = a.edit();
        for (Cookie cookie : cookies) {
            // Each value is the cookie's Set-Cookie text, unlike the library, which stores each
            // cookie serialized and hex-encoded; loadAll parses this text again against the URL
            // rebuilt from the key.
            editor.putString(keyOf(cookie), cookie.toString());
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = a.edit();
        for (Cookie cookie : cookies) {
            editor.remove(keyOf(cookie));
        }
        editor.apply();
    }
}
