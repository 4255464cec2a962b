/*
 * Runtime method annotation; JsApiBridge.collectMethods registers public methods carrying it for
 * dispatch and lists their names under the Unicom. prefix.
 */
package com.tencent.qqlive.module.jsapi.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface UnicomApi {
}
