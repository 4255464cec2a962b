// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which no registry serves:
// the in-memory cookie store.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies; one with the same name, domain and path replaces the stored one. */
    void addAll(Collection<Cookie> cookies);
}
