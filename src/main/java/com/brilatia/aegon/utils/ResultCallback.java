/*
 * Generic callback that hands one result of type T to the listener.
 */
package com.brilatia.aegon.utils;

public interface ResultCallback<T> {
    void onResult(T result);
}
