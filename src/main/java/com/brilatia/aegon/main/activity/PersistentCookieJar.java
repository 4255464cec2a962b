/*
 * Keeps cookies in an in-memory cache, mirrors them into a CookiePersistor, and serves them to
 * OkHttp requests. The two-argument constructor seeds the cache from everything persisted. Loading
 * drops expired cookies from both cache and store. Saving puts every cookie in the cache, but only
 * persistent ones in the store unless keepSessionCookies is set. Both methods are synchronized, so
 * loads and saves are serialized.
 */
package com.brilatia.aegon.main.activity;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A cookie jar that stores retrieved cookies in memory but delegates
 * persistence operations to {@link CookiePersistor}.
 */
public final class PersistentCookieJar implements ClearableCookieJar {

    /**
     * False by default, so session cookies are kept only in memory and are not written to the
     * store.
     */
    public boolean keepSessionCookies;
    public CookieCache cookieCache;
    public CookiePersistor cookiePersistor;

    public PersistentCookieJar(SetCookieCache cookieCache, SharedPrefsCookiePersistor cookiePersistor) {
        this.cookieCache = cookieCache;
        this.cookiePersistor = cookiePersistor;
        // Loading from the store here means cookies saved earlier are available on the first
        // request.
        cookieCache.addAll(cookiePersistor.loadAll());
    }

    /**
     * Leaves the cache and persistor null; both must be assigned before either method is called.
     */
    public PersistentCookieJar() {
    }

    @Override
    public final synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> removedExpiredCookies = new ArrayList<>();
        List<Cookie> validCookies = new ArrayList<>();
        Iterator<Cookie> it = cookieCache.iterator();
        while (it.hasNext()) {
            Cookie currentCookie = it.next();

            // Expiry is checked against the clock at each load. A cookie whose expiresAt is
            // earlier than now is removed even if it matches the URL, and it is never returned.
            if (currentCookie.expiresAt() < System.currentTimeMillis()) {
                removedExpiredCookies.add(currentCookie);
                // Removing through the iterator lets the cache be changed during iteration without
                // a ConcurrentModificationException.
                it.remove();
            } else if (currentCookie.matches(url)) {
                validCookies.add(currentCookie);
            }
        }
        // Expired cookies are removed from the store in one batch after the scan.
        cookiePersistor.removeAll(removedExpiredCookies);

        return validCookies;
    }

    @Override
    public final synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The cache takes every cookie, including session ones, so they are served for the rest of
        // this jar's life.
        cookieCache.addAll(cookies);
        cookiePersistor.saveAll(keepSessionCookies ? new ArrayList<>(cookies)
                : filterPersistentCookies(cookies));
    }

    private static List<Cookie> filterPersistentCookies(List<Cookie> cookies) {
        List<Cookie> persistentCookies = new ArrayList<>();

        for (Cookie cookie : cookies) {
            // In OkHttp, persistent() is true when the cookie carries an expiry and does not end
            // with the session.
            if (cookie.persistent()) {
                persistentCookies.add(cookie);
            }
        }
        return persistentCookies;
    }
}
