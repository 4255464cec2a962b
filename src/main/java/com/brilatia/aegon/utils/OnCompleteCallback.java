/*
 * Single-method callback for signalling that an operation has finished, with no result passed.
 */
package com.brilatia.aegon.utils;

public interface OnCompleteCallback {
    void onComplete();
}
