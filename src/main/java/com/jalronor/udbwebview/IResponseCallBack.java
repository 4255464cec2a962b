/*
 * Parses a JSON string with Gson into the class given at construction and hands the result to
 * onResponse.
 */
package com.jalronor.udbwebview;

import com.google.gson.Gson;

public abstract class IResponseCallBack<T> {
    private Class modelClass;

    public IResponseCallBack(Class modelClass) {
        this.modelClass = modelClass;
    }


    /**
     * Any exception or error during parsing yields null instead of propagating.
     */
    private static Object parseJson(String json, Class modelClass) {
        try {
            return new Gson().fromJson(json, modelClass);
        } catch (Exception | Error ignored) {
        }
        return null;
    }

    public T getFromDataString(String data) {
        return (T)parseJson(data, modelClass);
    }

    abstract public void onResponse(T data);
}
