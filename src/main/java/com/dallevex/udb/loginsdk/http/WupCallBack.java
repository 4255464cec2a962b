/*
 * Typed response listener that carries the WupStruct class to instantiate when decoding, then
 * receives the outcome.
 */
package com.dallevex.udb.loginsdk.http;

import jce.WupStruct;

public abstract class WupCallBack<T> {

    private Class<? extends WupStruct> modelClass;

    public WupCallBack(Class<? extends WupStruct> modelClass) {
        this.modelClass = modelClass;
    }

    public Class<? extends WupStruct> getModelClass() {
        return modelClass;
    }

    public abstract void onResponse(int code, String message, NetworkStatusCode status, T data);
}
