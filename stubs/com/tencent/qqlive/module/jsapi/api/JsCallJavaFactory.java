// Stand-in for the Tencent qqlive jsapi library (JS-to-Java bridge), which no registry serves: the
// types that the decompiled JsApiBridge and the app call, written from those callers.
package com.tencent.qqlive.module.jsapi.api;

/** Marks who may build the JS-to-Java handler of a page; a chrome client without one injects nothing. */
public interface JsCallJavaFactory {
}
