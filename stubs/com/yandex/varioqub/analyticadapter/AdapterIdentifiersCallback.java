// Stand-in for Yandex Varioqub (remote config SDK), which no registry serves: receives an identifier from the analytics adapter.
package com.yandex.varioqub.analyticadapter;

public interface AdapterIdentifiersCallback {
    void onSuccess(String id);

    void onError(String error);
}
