/*
 * Subclasses implement onResponse to receive one asynchronous result of type T.
 */
package com.dallevex.udb.loginsdk;

public abstract class IResponseCallBack<T> {
    public abstract void onResponse(T response);
}
