// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which no registry serves:
// a cookie jar whose cookies can be dropped.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
