package com.belrenor.callback;

import com.belrenor.model.ResultData;

/**
 * Receives the result of a call, with a message that says what kind of result it is.
 */
public interface ResultCallback {
    void onResult(ResultData data, String message);
}
