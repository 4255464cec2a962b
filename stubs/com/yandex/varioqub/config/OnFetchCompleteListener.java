// Stand-in for Yandex Varioqub (remote config SDK), which no registry serves: told how a fetch ended.
package com.yandex.varioqub.config;

public interface OnFetchCompleteListener {
    void onSuccess();

    void onError(String message, FetchError error);
}
