package app.callback;

import app.http.RequestDispatcher;

/**
 * Takes over a request chain whose check answered true (BooleanResultCallback hands it on).
 */
public interface CmsCardCallback {
    void handle(RequestDispatcher.RequestChain chain);
}
