/*
 * Forwards every proxied call to target by reflection. Failures from reportSizeConfigurations and
 * isTopOfTask are logged and replaced with null and false. For all other methods, the target's
 * exception is unwrapped from InvocationTargetException. target must be assigned before the proxy
 * is used.
 */
package com.brilatia.aegon.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// 代理目标对象，吞掉 reportSizeConfigurations 与 isTopOfTask 调用中的异常
public final class ExceptionCatchHandler implements InvocationHandler {
    /**
     * Receiver of every forwarded call.
     */
    public Object target;
    @Override
    public final Object  invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // Logs every call, not just failures. Any Exception, including an unwrapped target
        // failure, is turned into a null return.
        if ("reportSizeConfigurations".equals(method.getName())) {
            try {
                AppLogger.e("ExceptionCatchUtil", "reportSizeConfigurations invoke execute ");
                return method.invoke(this.target, args);
            } catch (Exception e) {
                AppLogger.e("ExceptionCatchUtil", "reportSizeConfigurations exception: " + e.getMessage());
                return null;
            }
        } else if ("isTopOfTask".equals(method.getName())) {
            try {
                AppLogger.e("ExceptionCatchUtil", "isTopOfTask invoke execute");
                return method.invoke(this.target, args);
            } catch (Exception e) {
                AppLogger.e("ExceptionCatchUtil", "isTopOfTask exception: " + e.getMessage());
                return Boolean.FALSE;
            }
        } else {
            // Other methods are forwarded and any failure from the target is rethrown as its original exception.
            try {
                return method.invoke(this.target, args);
            } catch (InvocationTargetException e) {
                // If there is no cause, the wrapper itself is thrown. Other reflection exceptions
                // propagate unchanged.
                throw e.getCause() != null ? e.getCause() : e;
            }
        }

    }
}
